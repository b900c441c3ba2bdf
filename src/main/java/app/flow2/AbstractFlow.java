package app.flow2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Base of the flows built from a block (kotlinx.coroutines' AbstractFlow): collect hands the
 * collector to collectSafely.
 */
public abstract class AbstractFlow<T> implements Flow<T> {

    @Override
    public final Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        return collectSafely(collector, continuation);
    }

    public abstract Object collectSafely(FlowCollector<? super T> collector, Continuation<? super Unit> continuation);
}
