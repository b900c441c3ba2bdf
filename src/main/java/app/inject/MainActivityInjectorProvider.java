package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new MainActivityInjectorFactory, and nothing is cached.
 */
public final class MainActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.MainActivityInjectorFactory(this.component);
   }

   public MainActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
