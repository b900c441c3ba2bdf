package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new PoemDetailActivityInjectorFactory, and nothing is cached.
 */
public final class PoemDetailActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.PoemDetailActivityInjectorFactory(this.component);
   }

   public PoemDetailActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
