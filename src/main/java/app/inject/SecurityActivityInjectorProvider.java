package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new SecurityActivityInjectorFactory, and nothing is cached.
 */
public final class SecurityActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.SecurityActivityInjectorFactory(this.component);
   }

   public SecurityActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
