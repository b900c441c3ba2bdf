package rx.function;

import kotlin.Function;

/**
 * A Supplier interface for generating values.
 * @param <T> the returned value type
 */
public interface Supplier<T> extends Function<T> {

    /**
     * Generates or returns a value.
     * @return a value.
     */
    T get2() ;
}
