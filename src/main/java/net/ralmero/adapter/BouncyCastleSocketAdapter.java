package net.ralmero.adapter;

import javax.net.ssl.SSLSocket;

/**
 * ALPN for the sockets of the Bouncy Castle JSSE provider (OkHttp's BouncyCastleSocketAdapter),
 * set through the standard TLS API. Supported only when that provider is on the class path.
 */
public class BouncyCastleSocketAdapter extends Android10SocketAdapter {
    public static final String PROVIDER = "org.bouncycastle.jsse.provider.BouncyCastleJsseProvider";

    public static final DelegatingSocketAdapter.SocketAdapterFactory factory = new DelegatingSocketAdapter.SocketAdapterFactory() {
        @Override
        public boolean matchesSocket(SSLSocket socket) {
            return ConscryptSocketAdapter.isOnClassPath(PROVIDER) && socket.getClass().getName().startsWith("org.bouncycastle.jsse.");
        }

        @Override
        public SocketAdapter createSocketAdapter(SSLSocket socket) {
            return new BouncyCastleSocketAdapter();
        }
    };

    @Override
    public boolean supportsAlpn() {
        return ConscryptSocketAdapter.isOnClassPath(PROVIDER);
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        return factory.matchesSocket(socket);
    }
}
