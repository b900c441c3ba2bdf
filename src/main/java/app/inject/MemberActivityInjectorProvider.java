package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new MemberActivityInjectorFactory, and nothing is cached.
 */
public final class MemberActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.MemberActivityInjectorFactory(this.component);
   }

   public MemberActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
