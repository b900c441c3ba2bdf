package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new AuthorActivityInjectorFactory, and nothing is cached.
 */
public final class AuthorActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.AuthorActivityInjectorFactory(this.component);
   }

   public AuthorActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
