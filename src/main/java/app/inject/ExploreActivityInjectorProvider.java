package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new ExploreActivityInjectorFactory, and nothing is cached.
 */
public final class ExploreActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.ExploreActivityInjectorFactory(this.component);
   }

   public ExploreActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
