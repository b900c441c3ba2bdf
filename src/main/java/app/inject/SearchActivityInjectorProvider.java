package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new SearchActivityInjectorFactory, and nothing is cached.
 */
public final class SearchActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.SearchActivityInjectorFactory(this.component);
   }

   public SearchActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
