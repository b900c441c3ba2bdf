package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new HistoryActivityInjectorFactory, and nothing is cached.
 */
public final class HistoryActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.HistoryActivityInjectorFactory(this.component);
   }

   public HistoryActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
