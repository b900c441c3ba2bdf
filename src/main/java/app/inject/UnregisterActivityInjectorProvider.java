package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new UnregisterActivityInjectorFactory, and nothing is cached.
 */
public final class UnregisterActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.UnregisterActivityInjectorFactory(this.component);
   }

   public UnregisterActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
