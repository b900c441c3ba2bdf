package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new SplashActivityInjectorFactory, and nothing is cached.
 */
public final class SplashActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.SplashActivityInjectorFactory(this.component);
   }

   public SplashActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
