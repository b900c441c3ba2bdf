package rx.core;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * A source that delivers its values to the given {@link ObservableEmitter} when subscribed.
 */
public interface Publisher<T> extends ObservableOnSubscribe<T> {

    /**
     * Subscribes with the given emitter.
     *
     * @param e the emitter that receives the values
     */
    void subscribe(ObservableEmitter<T> e);
}
