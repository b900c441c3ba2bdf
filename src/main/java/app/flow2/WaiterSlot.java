package app.flow2;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot;

import kotlin.coroutines.Continuation;

public final class WaiterSlot extends AbstractSharedFlowSlot<Object> {
    public long index = -1L;

    @Override
    public final boolean allocateLocked(Object owner) {
        SharedState state = (SharedState) owner;
        boolean success;
        if (this.index >= 0L) {
            success = false;
        } else {
            this.index = state.position;
            success = true;
            if (this.index < state.minPosition) {
                state.minPosition = this.index;
            }
        }
        return success;
    }

    @Override
    public final Continuation[] freeLocked(Object owner) {
        SharedState state = (SharedState) owner;
        long index = this.index;
        this.index = -1L;
        this.continuation = null;
        return state.takeSlots(index);
    }

    public CancellableContinuationImpl continuation;
}
