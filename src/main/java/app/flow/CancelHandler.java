package app.flow;

import c7.k_2;

import rx.function.l_2;

import m7.i_2;

public final class CancelHandler extends i_2 implements l_2 {
   public final Lock owner;
   public final Object value;

   // Called with the cancellation cause; unlocks with the stored value.
   @Override
   public final Object invoke(Object cause) {
      this.owner.unlock(this.value);
      return k_2.a;
   }

   public CancelHandler(Lock owner) {
      super(1);
      this.owner = owner;
      // The stored value is always null, so invoke always unlocks with null.
      this.value = null;
   }
}
