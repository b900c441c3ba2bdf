/*
 * Slot whose _state field marks it free (null) or taken. tryAcquire succeeds only from null and
 * sets Symbols.PENDING, and release clears it and hands back Symbols.EMPTY_RESUMES. The owner must
 * be a StateFlowImpl, or the cast throws ClassCastException.
 */
package app.flow2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.eventloop.Symbols;
import app.flow2.internal.AbstractSlot;

import kotlin.coroutines.Continuation;

public final class StateSlot extends AbstractSlot {

    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(StateSlot.class, Object.class, "_state");
    public volatile Object _state = null;

    @Override
    public final boolean tryAcquire(Object owner) {
        StateFlowImpl flowImpl = (StateFlowImpl) owner;
        if (_state != null) {
            return false;
        } else {
            _state = Symbols.PENDING;
            return true;
        }
    }

    @Override
    public final Continuation[] release(Object owner) {
        StateFlowImpl flowImpl = (StateFlowImpl) owner;
        this._state = null;
        return Symbols.EMPTY_RESUMES;
    }
}
