/*
 * Flow whose collection just runs a stored lambda with the collector and continuation, returning
 * the lambda's result unchanged, including a suspension marker.
 */
package app.flow2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class FlowBuilder<T> extends AbstractFlow<T> {
    public final Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object> block;

    public FlowBuilder(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        super();
        // This unchecked cast only drops wildcard bounds; generics are erased, so nothing is
        // checked at runtime.
        this.block = (Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object>) (Function2) block;
    }

    @Override
    public final Object collectSafely(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        return this.block.invoke(collector, continuation);
    }
}
