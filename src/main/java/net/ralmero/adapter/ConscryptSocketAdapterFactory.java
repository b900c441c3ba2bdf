/*
 * Recognises sockets whose class lives in a fixed Conscrypt package and builds a
 * StandardSocketAdapter from the OpenSSLSocketImpl class in that socket's class hierarchy.
 */
package net.ralmero.adapter;

import app.thread.Intrinsics;

import javax.net.ssl.SSLSocket;

import text.StringsJvm;

public final class ConscryptSocketAdapterFactory implements DelegatingSocketAdapter.SocketAdapterFactory {
    public final String conscryptPackage;

    public ConscryptSocketAdapterFactory() {
        this.conscryptPackage = "com.google.android.gms.org.conscrypt";
    }

    @Override // net.ralmero.adapter.DelegatingSocketAdapter.SocketAdapterFactory
    public boolean matchesSocket(SSLSocket socket) {
        // The trailing dot is appended so only classes inside that package match, not a package
        // whose name merely begins with the same text.
        return StringsJvm.startsWith(socket.getClass().getName(), this.conscryptPackage + '.', false);
    }

    @Override // net.ralmero.adapter.DelegatingSocketAdapter.SocketAdapterFactory
    public SocketAdapter createSocketAdapter(SSLSocket socket) throws NoSuchMethodException {
        Class<?> cls = socket.getClass();
        // The walk starts at the socket's own class, and cls is kept unchanged for the error
        // message.
        Class it = socket.getClass();
        // Walk up the hierarchy until the OpenSSL socket implementation is found
        while (!Intrinsics.areEqual(it.getSimpleName(), "OpenSSLSocketImpl")) {
            it = it.getSuperclass();
            if (it == null) {
                // Reached once the walk passes the top of the hierarchy without finding a class
                // with that simple name.
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + cls);
            }
        }
        return new StandardSocketAdapter(it);
    }
}
