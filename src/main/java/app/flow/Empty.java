/*
 * Wraps one value, and toString shows it as Empty[value].
 */
package app.flow;

public final class Empty {
    public final Object value;

    public Empty(final Object v) {
        value = v;
    }

    @Override
    public final String toString() {
        return "Empty[" + value + ']';
    }
}
