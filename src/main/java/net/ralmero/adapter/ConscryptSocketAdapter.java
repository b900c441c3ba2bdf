package net.ralmero.adapter;

import javax.net.ssl.SSLSocket;

/**
 * ALPN for the sockets of a bundled Conscrypt provider (OkHttp's ConscryptSocketAdapter), set
 * through the standard TLS API. Supported only when Conscrypt is on the class path.
 */
public class ConscryptSocketAdapter extends Android10SocketAdapter {
    public static final DelegatingSocketAdapter.SocketAdapterFactory factory = new DelegatingSocketAdapter.SocketAdapterFactory() {
        @Override
        public boolean matchesSocket(SSLSocket socket) {
            return isOnClassPath("org.conscrypt.Conscrypt") && socket.getClass().getName().startsWith("org.conscrypt.");
        }

        @Override
        public SocketAdapter createSocketAdapter(SSLSocket socket) {
            return new ConscryptSocketAdapter();
        }
    };

    @Override
    public boolean supportsAlpn() {
        return isOnClassPath("org.conscrypt.Conscrypt");
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        return factory.matchesSocket(socket);
    }

    public static boolean isOnClassPath(String className) {
        try {
            Class.forName(className, false, ConscryptSocketAdapter.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
