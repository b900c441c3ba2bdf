package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new SettingActivityInjectorFactory, and nothing is cached.
 */
public final class SettingActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.SettingActivityInjectorFactory(this.component);
   }

   public SettingActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
