/*
 * Each get call builds a new AppComponent.FactoryG from the component's appComponent field, so
 * nothing is cached between calls.
 */
package app.inject;

import b7.a_2;

public final class ComponentProviderG implements a_2<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.FactoryG(this.component.appComponent);
   }

   public ComponentProviderG(AppComponent component) {
      this.component = component;
   }
}
