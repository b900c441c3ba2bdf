/*
 * Forwards socket calls to a delegate adapter that the factory creates on the first socket it
 * matches. The delegate is then cached and returned for every later call, including calls for
 * sockets the factory would not match. Without a delegate, getSelectedProtocol returns null and
 * setProtocols does nothing.
 */
package net.ralmero.adapter;

import app.thread.Intrinsics;

import http.Protocol;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class DelegatingSocketAdapter implements SocketAdapter {
    /**
     * Null until findAdapter sees a matching socket; guarded by this object's monitor through
     * findAdapter.
     */
    public SocketAdapter delegate;

    public final SocketAdapterFactory socketAdapterFactory;

    public interface SocketAdapterFactory {
        SocketAdapter createSocketAdapter(SSLSocket socket) throws NoSuchMethodException;

        boolean matchesSocket(SSLSocket socket);
    }

    public DelegatingSocketAdapter(SocketAdapterFactory socketAdapterFactory) {
        Intrinsics.checkNotNullParameter(socketAdapterFactory, "socketAdapterFactory");
        this.socketAdapterFactory = socketAdapterFactory;
    }

    @Override // net.ralmero.adapter.SocketAdapter
    public boolean matchesSocket(SSLSocket socket) {
        return this.socketAdapterFactory.matchesSocket(socket);
    }

    @Override // net.ralmero.adapter.SocketAdapter
    public String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException {
        SocketAdapter findAdapter = findAdapter(socket);
        if (findAdapter != null) {
            return findAdapter.getSelectedProtocol(socket);
        }
        return null;
    }

    @Override // net.ralmero.adapter.SocketAdapter
    public void setProtocols(SSLSocket sslSocket, String str, List<? extends Protocol> protocols) throws IOException, NoSuchMethodException {
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        SocketAdapter findAdapter = findAdapter(sslSocket);
        if (findAdapter != null) {
            findAdapter.setProtocols(sslSocket, str, protocols);
        }
    }

    @Override // net.ralmero.adapter.SocketAdapter
    public boolean supportsAlpn() {
        // Reports true regardless of whether a delegate exists yet.
        return true;
    }

    // Lazily creates the delegate the first time a matching socket is seen
    public final synchronized SocketAdapter findAdapter(SSLSocket sslSocket) throws NoSuchMethodException {
        // Synchronization ensures concurrent first calls create at most one delegate.
        if (this.delegate == null && this.socketAdapterFactory.matchesSocket(sslSocket)) {
            this.delegate = this.socketAdapterFactory.createSocketAdapter(sslSocket);
        }
        return this.delegate;
    }
}
