package rx.core;

import io.reactivex.disposables.Disposable;

/**
 * Receives push-based notifications from a source.
 *
 * @param <T> the type of item the Observer expects to observe
 */
public interface Observer<T> extends io.reactivex.Observer<T> {

    /**
     * Provides the Observer with the means of disposing the connection with the source.
     *
     * @param d the instance to call to dispose the subscription
     */
    void onSubscribe(Disposable d);

    /**
     * Provides the Observer with a new item to observe.
     *
     * @param item the item emitted by the source
     */
    void onNext(T item);

    /**
     * Notifies the Observer that the source has experienced an error condition.
     *
     * @param throwable the exception encountered by the source
     */
    void onError(Throwable throwable);

    /**
     * Notifies the Observer that the source has finished sending notifications.
     */
    void onComplete();
}
