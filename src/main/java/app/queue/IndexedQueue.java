package app.queue;

/**
 * Elements are offered and polled as Object, whatever T is bound to.
 */
public interface IndexedQueue<T> extends io.reactivex.disposables.Disposable, PollableQueue<Object> {
    int findIndex(int value);
}
