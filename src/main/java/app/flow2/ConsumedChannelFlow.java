/*
 * Exposes a ChannelIterator as a flow that, when oneShot is set, may be collected or produced from
 * only once per instance. With capacity -3, the value the single-argument constructor passes,
 * collect and produce read the channel directly through BillingManager.emitAll. Any other capacity
 * defers to ChannelFlow's buffered path. create builds a copy around the same channel with a new
 * context, capacity and overflow policy, and each copy starts with its own consumed flag.
 */
package app.flow2;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import app.eventloop.RoomDatabase;

import app.flow2.internal.ChannelCollector;
import app.flow2.internal.ChannelFlow;

import channels.ActorScope;
import channels.BufferOverflow;
import channels.ChannelIterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ConsumedChannelFlow<T> extends ChannelFlow<T> {

    public final ChannelIterator<T> channel;
    public final boolean oneShot;
    /**
     * Holds 0 until first use, then 1. It is changed only through consumedUpdater, so two racing
     * collectors cannot both see 0.
     */
    private volatile int consumed;

    public static final AtomicIntegerFieldUpdater consumedUpdater = AtomicIntegerFieldUpdater.newUpdater(ConsumedChannelFlow.class, "consumed");

    public ConsumedChannelFlow(ChannelIterator channel) {
        super(EmptyCoroutineContext.INSTANCE, -3, BufferOverflow.SUSPEND);
        this.channel = channel;
        this.oneShot = true;
        this.consumed = 0;
    }

    @Override
    public final Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        Object result;
        if (this.capacity == -3) {
            this.markConsumed();
            Object result2 = BillingManager.emitAll(collector, this.channel, this.oneShot, continuation);
            // The suspension marker is passed through so the caller suspends; any other result
            // means emitting finished and is reported as Unit.
            result = CoroutineSingletons.COROUTINE_SUSPENDED == result2 ? result2 : Unit.INSTANCE;
        } else {
            result = super.collect(collector, continuation);
            if (CoroutineSingletons.COROUTINE_SUSPENDED == result) {
                return result;
            } else {
                result = Unit.INSTANCE;
            }
        }

        return result;
    }

    @Override
    public final Object produceImpl(ActorScope<? super T> collector, Continuation<? super Unit> continuation) {
        // Wraps the ActorScope in a ChannelCollector so emitAll can feed it like any other
        // collector.
        Object result = BillingManager.emitAll(new ChannelCollector<>(collector), this.channel, this.oneShot, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public ConsumedChannelFlow(ChannelIterator<? extends T> channel, boolean oneShot, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        this.channel = (ChannelIterator<T>) channel;
        this.oneShot = oneShot;
        this.consumed = 0;
    }

    @Override
    public final String additionalToStringProps() {
        return "channel=" + this.channel;
    }

    @Override
    public final ChannelFlow<T> create(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        return new ConsumedChannelFlow<>(this.channel, this.oneShot, context, capacity, onBufferOverflow);
    }

    @Override
    public final ChannelIterator<T> produce(RoomDatabase scope) {
        this.markConsumed();
        // Marked before the capacity check, so the buffered path also counts as the single
        // permitted use.
        return this.capacity == -3 ? this.channel : super.produce(scope);
    }

    public final void markConsumed() {
        // getAndSet returns the previous flag: the first call sees 0 and goes on, and any later
        // call sees 1 and throws. With oneShot false the flag is never touched.
        if (this.oneShot && consumedUpdater.getAndSet(this, 1) != 0) {
            throw new IllegalStateException("ReceiveChannel.consumeAsFlow can be collected just once");
        }
    }
}
