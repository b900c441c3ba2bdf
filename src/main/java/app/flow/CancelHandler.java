package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.sync.Mutex;

public final class CancelHandler extends Lambda implements Function1 {
   public final Mutex owner;
   public final Object value;

   // Called with the cancellation cause; unlocks with the stored value.
   @Override
   public final Object invoke(Object cause) {
      this.owner.unlock(this.value);
      return Unit.INSTANCE;
   }

   public CancelHandler(Mutex owner) {
      super(1);
      this.owner = owner;
      // The stored value is always null, so invoke always unlocks with null.
      this.value = null;
   }
}
