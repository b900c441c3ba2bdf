package app.flow2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

/**
 * The collector ContextualFlow puts in front of its downstream (kotlinx.coroutines' drop
 * collector): the first count values only raise skipped, the rest go on to the downstream.
 */
public final class BufferedCollector implements FlowCollector<Object> {
    public final Ref.IntRef skipped;
    public final int count;
    public final FlowCollector<Object> downstream;

    public BufferedCollector(Ref.IntRef skipped, int count, FlowCollector<Object> downstream) {
        this.skipped = skipped;
        this.count = count;
        this.downstream = downstream;
    }

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        if (this.skipped.element >= this.count) {
            return this.downstream.emit(value, continuation);
        }
        this.skipped.element++;
        return Unit.INSTANCE;
    }
}
