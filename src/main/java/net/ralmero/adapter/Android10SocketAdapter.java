/*
 * Uses the public SSLSockets and SSLParameters calls instead of reflection: setProtocols turns on
 * session tickets when the platform accepts the socket and writes the ALPN list, and
 * getSelectedProtocol reads back the negotiated name.
 */
package net.ralmero.adapter;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;

/**
 * Sets session tickets and ALPN through the public TLS API of Android 10 (OkHttp's
 * Android10SocketAdapter).
 */
public class Android10SocketAdapter implements SocketAdapter {

    @Override
    public boolean supportsAlpn() {
        return Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29;
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        return SSLSockets.isSupportedSocket(socket);
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        // null before the handshake, "" when no protocol was agreed
        String protocol = socket.getApplicationProtocol();
        return protocol == null || protocol.isEmpty() ? null : protocol;
    }

    @Override
    public void setProtocols(SSLSocket socket, String hostname, List<? extends Protocol> protocols) {
        if (SSLSockets.isSupportedSocket(socket)) {
            SSLSockets.setUseSessionTickets(socket, true);
        }
        SSLParameters parameters = socket.getSSLParameters();
        // alpnProtocolNames turns the Protocol list into names; the edited parameters only reach
        // the socket through setSSLParameters on the next line.
        parameters.setApplicationProtocols(Platform.Companion.alpnProtocolNames(protocols).toArray(new String[0]));
        socket.setSSLParameters(parameters);
    }
}
