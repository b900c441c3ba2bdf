package app.flow2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.internal.AbstractSharedFlowKt;

/**
 * The collector bookkeeping a WaiterSlot reads (kotlinx.coroutines' SharedFlowImpl): position is
 * the index a new collector starts at, minPosition the smallest index a collector still holds.
 */
public class SharedState {
    public long position;
    public long minPosition;

    /**
     * A collector at oldIndex left. Only the lowest one moves minPosition, up to position; no
     * emitter waits here, so none is resumed.
     */
    public Continuation[] takeSlots(long oldIndex) {
        if (oldIndex <= this.minPosition) {
            this.minPosition = this.position;
        }
        return AbstractSharedFlowKt.EMPTY_RESUMES;
    }
}
