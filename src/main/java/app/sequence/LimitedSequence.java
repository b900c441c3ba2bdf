/*
 * Read-only sequence that skips the first count elements of another sequence and yields the rest.
 * Example: over 1, 2, 3, 4, 5 with count 2 it yields 3, 4, 5; with a count larger than the length
 * it yields nothing.
 */
package app.sequence;

import java.util.Iterator;

import app.thread.q_2;

import app.sequence.c_2;
import app.sequence.d_2;

public final class LimitedSequence<T> implements d_2<T>, c_2<T> {
    public final int count;

    public final d_2<T> sequence;

    /**
     * A negative count is rejected here; a count of zero yields the whole inner sequence.
     */
    public LimitedSequence(d_2<? extends T> sequence, int count) {
        q_2.o(sequence, "sequence");
        this.sequence = (d_2<T>) sequence;
        this.count = count;
        if (count >= 0) {
            return;
        }
        throw new IllegalArgumentException(("count must be non-negative, but was " + count + '.').toString());
    }

    @Override
    public final d_2<T> a(int n) {
        // Example: count 3 with n 2 gives a new sequence over the same inner sequence that skips
        // 5. With count Integer.MAX_VALUE and n 1 the sum wraps to a negative value.
        int total = this.count + n;
        // A negative sum means the count overflowed, so wrap this sequence instead of merging the counts
        return total < 0 ? new LimitedSequence<T>(this, n) : new LimitedSequence<T>(this.sequence, total);
    }

    @Override
    public final Iterator<T> iterator() {
        // Skips the first count elements before handing out the rest
        final class SkippingIterator implements Iterator<T>, n7.a_2 {
            public final Iterator<T> iterator;
            public int left;

            {
                this.iterator = LimitedSequence.this.sequence.iterator();
                this.left = LimitedSequence.this.count;
            }

            /**
             * Skipping is lazy and happens on the first hasNext or next call. Once left reaches
             * zero or the inner iterator ends, later calls skip nothing.
             */
            public final void drop() {
                while (this.left > 0 && this.iterator.hasNext()) {
                    this.iterator.next();
                    this.left--;
                }
            }

            @Override
            public final boolean hasNext() {
                drop();
                return this.iterator.hasNext();
            }

            @Override
            public final T next() {
                drop();
                return this.iterator.next();
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new SkippingIterator();
    }
}
