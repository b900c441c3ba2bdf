package app.sequence;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

public class IteratorSequencesKt {
    /**
     * The sequence shares the given iterator, so callers should not advance it afterwards.
     */
    public static final Sequence asSequence(Iterator iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        Sequence sequence = new IteratorSequence(iterator);
        return !(sequence instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence<>(sequence) : sequence;
    }
}
