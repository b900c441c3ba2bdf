/*
 * Lets a d_2 be used as a Java Iterable, for example in a for-each loop, by delegating iterator()
 * to it.
 */
package app.sequence;

import java.util.Iterator;

import app.sequence.d_2;

public final class SequenceIterable implements Iterable<Object>, n7.a_2 {
    public final d_2 sequence;

    public SequenceIterable(d_2 sequence) {
        this.sequence = sequence;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.sequence.iterator();
    }
}
