/*
 * Specializes StandardSocketAdapter by passing the given socket class to its constructor, and
 * exposes an empty Companion instance as a static field.
 */
package net.ralmero.adapter;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class OpenSslSocketAdapter extends StandardSocketAdapter {

    public static final Companion Companion = new Companion();

    public OpenSslSocketAdapter(Class<? super SSLSocket> cls, Class<? super SSLSocketFactory> cls2, Class<?> paramtype) throws NoSuchMethodException {
        super(cls);
    }

    public static final class Companion {
    }
}
