package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new WebViewActivityInjectorFactory, and nothing is cached.
 */
public final class WebViewActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.WebViewActivityInjectorFactory(this.component);
   }

   public WebViewActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
