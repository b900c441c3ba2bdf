/*
 * Adapts one iterator as a d_2; iterator() returns that same instance every time, so only one pass
 * is possible.
 */
package app.sequence;

import java.util.Iterator;

import app.sequence.d_2;

public final class IteratorSequence implements d_2<Object> {
    public final Iterator iterator;

    public IteratorSequence(Iterator it) {
        this.iterator = it;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.iterator;
    }
}
