package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new ListFragmentInjectorFactory, and nothing is cached.
 */
public final class WorksFragmentInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.ListFragmentInjectorFactory(this.component);
   }

   public WorksFragmentInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
