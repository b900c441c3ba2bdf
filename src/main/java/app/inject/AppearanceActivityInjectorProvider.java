package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new AppearanceActivityInjectorFactory, and nothing is cached.
 */
public final class AppearanceActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.AppearanceActivityInjectorFactory(this.component);
   }

   public AppearanceActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
