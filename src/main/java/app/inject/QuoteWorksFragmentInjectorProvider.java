package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new DetailFragmentInjectorFactory, and nothing is cached.
 */
public final class QuoteWorksFragmentInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.DetailFragmentInjectorFactory(this.component);
   }

   public QuoteWorksFragmentInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
