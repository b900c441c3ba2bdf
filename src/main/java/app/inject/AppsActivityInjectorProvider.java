package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new AppsActivityInjectorFactory, and nothing is cached.
 */
public final class AppsActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.AppsActivityInjectorFactory(this.component);
   }

   public AppsActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
