/*
 * Wraps a non-null byte array as a Resource. Its size is the array length, get returns the same
 * array, and recycling frees nothing.
 */
package app.resource;

import java.util.Objects;

import app.thread.Resource;

public final class BytesResource implements Resource<byte[]> {
    public final byte[] data;

    public BytesResource(byte[] data) {
        Objects.requireNonNull(data, "Argument must not be null");
        this.data = data;
    }

    @Override // app.thread.Resource
    public final int getSize() {
        return this.data.length;
    }

    @Override // app.thread.Resource
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override // app.thread.Resource
    public final Object get() {
        return this.data;
    }

    /**
     * Nothing is released here; the array remains reachable for as long as callers keep a
     * reference to it.
     */
    @Override // app.thread.Resource
    public final void recycle() {
    }
}
