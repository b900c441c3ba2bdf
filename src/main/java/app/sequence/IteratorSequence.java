package app.sequence;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * Hands out the same iterator every time, so elements consumed by one traversal are gone for the
 * next.
 */
public final class IteratorSequence implements Sequence<Object> {
    public final Iterator iterator;

    public IteratorSequence(Iterator it) {
        this.iterator = it;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.iterator;
    }
}
