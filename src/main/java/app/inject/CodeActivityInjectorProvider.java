package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new CodeActivityInjectorFactory, and nothing is cached.
 */
public final class CodeActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.CodeActivityInjectorFactory(this.component);
   }

   public CodeActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
