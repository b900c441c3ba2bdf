/*
 * Two-way converter for T: read takes an a_2, and write sends a T to a b_2.
 */
package json.model;

import p5.a_2;
import p5.b_2;

public abstract class TypeAdapter<T> {
    public abstract T read(a_2 reader);

    public abstract void write(b_2 writer, T value);
}
