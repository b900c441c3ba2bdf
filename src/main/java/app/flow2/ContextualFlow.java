/*
 * Collects the upstream flow through a BufferedCollector built from a fresh m7.n_2 object, the
 * stored capacity and the downstream collector; a suspended result is passed on and anything else
 * becomes Unit.
 */
package app.flow2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ContextualFlow implements Flow {

    public final Flow upstream;
    public final int capacity;

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        m7.n_2 emitContext = new m7.n_2();
        Object result = this.upstream.collect((FlowCollector) (new BufferedCollector(emitContext, this.capacity, collector)), (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public ContextualFlow(Flow upstream, int capacity) {
        this.upstream = upstream;
        this.capacity = capacity;
    }
}
