package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new DialogFragmentInjectorFactory, and nothing is cached.
 */
public final class FontListFragmentInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.DialogFragmentInjectorFactory(this.component);
   }

   public FontListFragmentInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
