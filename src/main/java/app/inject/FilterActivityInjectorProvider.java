package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new FilterActivityInjectorFactory, and nothing is cached.
 */
public final class FilterActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.FilterActivityInjectorFactory(this.component);
   }

   public FilterActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
