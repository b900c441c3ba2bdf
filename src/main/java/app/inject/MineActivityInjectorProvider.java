package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new MineActivityInjectorFactory, and nothing is cached.
 */
public final class MineActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.MineActivityInjectorFactory(this.component);
   }

   public MineActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
