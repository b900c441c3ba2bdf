package rx.function;

import functional.Function;

/**
 * A functional interface with three arguments and a return type.
 */
public interface TriFunction<T1, T2, T3, R> extends Function<R> {

	/**
	 * Applies the function to three arguments and returns the result.
	 */
	R invoke(T1 x, T2 y, T3 z);
}
