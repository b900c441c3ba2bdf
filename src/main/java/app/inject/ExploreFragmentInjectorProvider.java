package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new ExploreFragmentInjectorFactory, and nothing is cached.
 */
public final class ExploreFragmentInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.ExploreFragmentInjectorFactory(this.component);
   }

   public ExploreFragmentInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
