package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new CollectionActivityInjectorFactory, and nothing is cached.
 */
public final class CollectionActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.CollectionActivityInjectorFactory(this.component);
   }

   public CollectionActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
