package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new PreferenceActivityInjectorFactory, and nothing is cached.
 */
public final class PreferenceActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.PreferenceActivityInjectorFactory(this.component);
   }

   public PreferenceActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
