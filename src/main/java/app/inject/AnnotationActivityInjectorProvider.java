package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new AnnotationActivityInjectorFactory, and nothing is cached.
 */
public final class AnnotationActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.AnnotationActivityInjectorFactory(this.component);
   }

   public AnnotationActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
