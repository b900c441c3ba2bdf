/*
 * Each get call builds a new AppComponent.FactoryJ from the component's appComponent field, so
 * nothing is cached between calls.
 */
package app.inject;

import b7.a_2;

public final class ComponentProviderJ implements a_2<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.FactoryJ(this.component.appComponent);
   }

   public ComponentProviderJ(AppComponent component) {
      this.component = component;
   }
}
