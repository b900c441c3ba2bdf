package rx.core;

/**
 * Represents a producer of values that can be subscribed to by an {@link Observer}.
 */
public interface ObservableSource<T> {

    /**
     * Attaches the observer so it starts receiving this source's notifications.
     */
    void subscribe(Observer<? super T> observer);
}
