/*
 * Minimal queue contract: offer, poll, emptiness test and clear; poll may throw IOException.
 */
package app.queue;

import java.io.IOException;

public interface PollableQueue<T> {
    void clear();

    boolean isEmpty();

    boolean offer(T element);

    T poll() throws IOException;
}
