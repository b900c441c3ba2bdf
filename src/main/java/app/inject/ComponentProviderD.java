/*
 * Each get call builds a new AppComponent.FactoryD from the component's appComponent field, so
 * nothing is cached between calls.
 */
package app.inject;

import b7.a_2;

public final class ComponentProviderD implements a_2<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.FactoryD(this.component.appComponent);
   }

   public ComponentProviderD(AppComponent component) {
      this.component = component;
   }
}
