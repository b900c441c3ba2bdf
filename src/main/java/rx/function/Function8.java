/*
 * Marker for an eight-argument function type that adds no method to Function.
 */
package rx.function;

import functional.Function;

public interface Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> extends Function<R> {
}
