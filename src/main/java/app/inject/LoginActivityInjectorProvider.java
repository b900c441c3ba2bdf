package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new LoginActivityInjectorFactory, and nothing is cached.
 */
public final class LoginActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.LoginActivityInjectorFactory(this.component);
   }

   public LoginActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
