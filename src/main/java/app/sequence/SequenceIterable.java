package app.sequence;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * Each iterator() call asks the sequence anew, so reuse depends on that sequence.
 */
public final class SequenceIterable implements Iterable<Object>, kotlin.jvm.internal.markers.KMappedMarker {
    public final Sequence sequence;

    public SequenceIterable(Sequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.sequence.iterator();
    }
}
