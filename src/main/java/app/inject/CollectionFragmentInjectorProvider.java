package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new SheetFragmentInjectorFactory, and nothing is cached.
 */
public final class CollectionFragmentInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.SheetFragmentInjectorFactory(this.component);
   }

   public CollectionFragmentInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
