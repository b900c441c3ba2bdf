package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new NoticeActivityInjectorFactory, and nothing is cached.
 */
public final class NoticeActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.NoticeActivityInjectorFactory(this.component);
   }

   public NoticeActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
