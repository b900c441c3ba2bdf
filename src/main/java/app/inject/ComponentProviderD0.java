/*
 * Each get call builds a new AppComponent.FactoryD0 from the component's appComponent field, so
 * nothing is cached between calls.
 */
package app.inject;

import b7.a_2;

public final class ComponentProviderD0 implements a_2<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.FactoryD0(this.component.appComponent);
   }

   public ComponentProviderD0(AppComponent component) {
      this.component = component;
   }
}
