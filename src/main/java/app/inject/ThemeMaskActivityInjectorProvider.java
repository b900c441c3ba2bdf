package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new ThemeMaskActivityInjectorFactory, and nothing is cached.
 */
public final class ThemeMaskActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.ThemeMaskActivityInjectorFactory(this.component);
   }

   public ThemeMaskActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
