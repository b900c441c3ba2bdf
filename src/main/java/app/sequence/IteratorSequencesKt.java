/*
 * Wraps an iterator in an IteratorSequence, then in an a_2 unless the result already is one.
 */
package app.sequence;

import java.util.Iterator;

import app.thread.q_2;

import app.sequence.a_2;
import app.sequence.d_2;

public class IteratorSequencesKt extends u.d_2 {
    public static final d_2 asSequence(Iterator iterator) {
        q_2.o(iterator, "<this>");
        d_2 sequence = new IteratorSequence(iterator);
        return !(sequence instanceof a_2) ? new a_2<>(sequence) : sequence;
    }
}
