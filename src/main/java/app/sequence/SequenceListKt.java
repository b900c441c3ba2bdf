/*
 * Collects every element of a sequence, in order, into a new ArrayList and returns the result of
 * passing that list to u.d_2.t.
 */
package app.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.sequence.d_2;

public final class SequenceListKt extends IteratorSequencesKt {
    public static final List toList(d_2 sequence) {
        ArrayList destination = new ArrayList();
        Iterator iterator = sequence.iterator();
        // An endless sequence keeps this loop running forever.
        while (iterator.hasNext()) {
            Object item = iterator.next();
            destination.add(item);
        }
        return u.d_2.t(destination);
    }
}
