/*
 * Pollable queue of objects that can also find an index for an int value.
 */
package app.queue;

public interface IndexedQueue<T> extends n6.b_2, PollableQueue<Object> {
    int findIndex(int value);
}
