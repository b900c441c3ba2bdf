/*
 * Slot that records the owner's position when taken, with -1 meaning free. tryAcquire fails on a
 * taken slot; otherwise it stores state.position and lowers state.minPosition to it if smaller, so
 * position 7 with minPosition 9 leaves both at 7. release frees the slot and drops its
 * continuation.
 */
package app.flow2;

import app.eventloop.PendingContinuation;
import app.flow2.internal.AbstractSlot;

import kotlin.coroutines.Continuation;

public final class WaiterSlot extends AbstractSlot {
    public long index = -1L;

    @Override
    public final boolean tryAcquire(Object owner) {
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
    public final Continuation[] release(Object owner) {
        SharedState state = (SharedState) owner;
        // The index is read before the reset so takeSlots receives the position this slot held.
        long index = this.index;
        this.index = -1L;
        this.continuation = null;
        return state.takeSlots(index);
    }

    public PendingContinuation continuation;
}
