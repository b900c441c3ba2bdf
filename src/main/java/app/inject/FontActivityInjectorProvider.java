package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new FontActivityInjectorFactory, and nothing is cached.
 */
public final class FontActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.FontActivityInjectorFactory(this.component);
   }

   public FontActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
