package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new CollectionMoreActivityInjectorFactory, and nothing is cached.
 */
public final class CollectionMoreActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.CollectionMoreActivityInjectorFactory(this.component);
   }

   public CollectionMoreActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
