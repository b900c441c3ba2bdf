package app.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class SequenceListKt extends IteratorSequencesKt {
    /**
     * Drains the whole sequence, so it never returns for an endless one. The result goes through
     * CollectionsKt.optimizeReadOnlyList.
     */
    public static final List toList(Sequence sequence) {
        ArrayList destination = new ArrayList();
        Iterator iterator = sequence.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            destination.add(item);
        }
        return CollectionsKt.optimizeReadOnlyList(destination);
    }
}
