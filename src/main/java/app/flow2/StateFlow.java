/*
 * Flow that additionally exposes its current value through getValue.
 */
package app.flow2;

public interface StateFlow<T> extends Flow {
    T getValue();
}
