package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new FavouritesActivityInjectorFactory, and nothing is cached.
 */
public final class FavouritesActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.FavouritesActivityInjectorFactory(this.component);
   }

   public FavouritesActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
