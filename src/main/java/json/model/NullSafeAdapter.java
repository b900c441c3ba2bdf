/*
 * Wraps another TypeAdapter and handles nulls itself. On read, when k0() reports 9, it calls R()
 * and returns null. On write, a null value calls G() instead of the delegate. Every other case
 * goes to the delegate.
 */
package json.model;

import p5.a_2;
import p5.b_2;

public final class NullSafeAdapter extends TypeAdapter<Object> {
    public final TypeAdapter delegate;

    public NullSafeAdapter(TypeAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object read(a_2 jsonReader) {
        // 9 is the null token
        if (jsonReader.k0() == 9) {
            jsonReader.R();
            return null;
        } else {
            return delegate.read(jsonReader);
        }
    }

    @Override
    public final void write(b_2 jsonWriter, Object value) {
        if (value == null) {
            jsonWriter.G();
        } else {
            delegate.write(jsonWriter, value);
        }
    }
}
