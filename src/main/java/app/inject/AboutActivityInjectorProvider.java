package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new AboutActivityInjectorFactory, and nothing is cached.
 */
public final class AboutActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.AboutActivityInjectorFactory(this.component);
   }

   public AboutActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
