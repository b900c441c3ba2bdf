package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new ShareActivityInjectorFactory, and nothing is cached.
 */
public final class ShareActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.ShareActivityInjectorFactory(this.component);
   }

   public ShareActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
