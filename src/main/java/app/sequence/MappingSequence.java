package app.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * Applies transform lazily, once per next call and again on every new traversal.
 */
public final class MappingSequence<T, R> implements Sequence<R> {
    public final Sequence<T> sequence;
    public final Function1<T, R> transform;

    public MappingSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> oneArgFunction) {
        this.sequence = (Sequence<T>) sequence;
        this.transform = (Function1<T, R>) oneArgFunction;
    }

    @Override
    public final Iterator<R> iterator() {
        final class MappedIterator implements Iterator<R>, kotlin.jvm.internal.markers.KMappedMarker {
            public final Iterator<T> iterator;

            {
                this.iterator = MappingSequence.this.sequence.iterator();
            }

            /**
             * Never invokes transform, so checking ahead costs no mapping work.
             */
            @Override
            public final boolean hasNext() {
                return this.iterator.hasNext();
            }

            @Override
            public final R next() {
                return MappingSequence.this.transform.invoke(this.iterator.next());
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new MappedIterator();
    }
}
