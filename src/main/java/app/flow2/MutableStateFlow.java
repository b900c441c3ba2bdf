/*
 * State flow whose current value can also be replaced via setValue.
 */
package app.flow2;

public interface MutableStateFlow<T> extends StateFlow<T>, Flow, FlowCollector {
    @Override
    T getValue();

    void setValue(T value);
}
