package rx.core;

/**
 * A source that delivers its values to the given {@link Emitter} when subscribed.
 */
public interface Publisher<T> {

    /**
     * Subscribes with the given emitter.
     *
     * @param e the emitter that receives the values
     */
    void subscribe(Emitter<T> e);
}
