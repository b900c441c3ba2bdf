/*
 * Collector of any element type whose emit never returns, so every emitted value surfaces as an
 * exception in the emitter.
 */
package app.flow2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NopCollector implements FlowCollector<Object> {

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        // always fails with a NullPointerException
        throw null;
    }
}
