package app.sequence;

/**
 * Subclasses receive a value together with a callback when resumed.
 */
public abstract class SequenceResumer<T> {
    public abstract void resume(Object value, kotlin.coroutines.Continuation callback);
}
