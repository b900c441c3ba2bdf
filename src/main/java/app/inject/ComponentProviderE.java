/*
 * Each get call builds a new AppComponent.FactoryE from the component's appComponent field, so
 * nothing is cached between calls.
 */
package app.inject;

import b7.a_2;

public final class ComponentProviderE implements a_2<Object> {
   public final AppComponent component;

   @Override
   public final Object get() {
      return new AppComponent.FactoryE(this.component.appComponent);
   }

   public ComponentProviderE(AppComponent component) {
      this.component = component;
   }
}
