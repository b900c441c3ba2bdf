package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new Unregister1ActivityInjectorFactory, and nothing is cached.
 */
public final class Unregister1ActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.Unregister1ActivityInjectorFactory(this.component);
   }

   public Unregister1ActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
