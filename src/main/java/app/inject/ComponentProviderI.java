/*
 * Each get call builds a new AppComponent.FactoryI from the component's appComponent field, so
 * nothing is cached between calls.
 */
package app.inject;

import b7.a_2;

public final class ComponentProviderI implements a_2<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.FactoryI(this.component.appComponent);
   }

   public ComponentProviderI(AppComponent component) {
      this.component = component;
   }
}
