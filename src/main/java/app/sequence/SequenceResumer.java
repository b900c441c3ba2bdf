/*
 * Abstract hook that continues work given a value and an f7.d_2 callback.
 */
package app.sequence;

public abstract class SequenceResumer<T> {
    public abstract void resume(Object value, f7.d_2 callback);
}
