package app.inject;

import javax.inject.Provider;

/**
 * Every get call creates a new MessageActivityInjectorFactory, and nothing is cached.
 */
public final class MessageActivityInjectorProvider implements Provider<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.MessageActivityInjectorFactory(this.component);
   }

   public MessageActivityInjectorProvider(AppComponent component) {
      this.component = component;
   }
}
