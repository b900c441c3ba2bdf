/*
 * Lazily maps each element of another sequence through a transform during iteration; its iterators
 * are read-only.
 */
package app.sequence;

import java.util.Iterator;

import rx.function.l_2;

import app.sequence.d_2;

public final class MappingSequence<T, R> implements d_2<R> {
    public final d_2<T> sequence;
    public final l_2<T, R> transform;

    public MappingSequence(d_2<? extends T> sequence, l_2<? super T, ? extends R> oneArgFunction) {
        this.sequence = (d_2<T>) sequence;
        this.transform = (l_2<T, R>) oneArgFunction;
    }

    @Override
    public final Iterator<R> iterator() {
        final class MappedIterator implements Iterator<R>, n7.a_2 {
            public final Iterator<T> iterator;

            {
                this.iterator = MappingSequence.this.sequence.iterator();
            }

            @Override
            public final boolean hasNext() {
                return this.iterator.hasNext();
            }

            @Override
            public final R next() {
                // The transform runs on each next call and never ahead of time, so iterating the
                // sequence twice applies it twice to each element.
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
