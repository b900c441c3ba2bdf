/*
 * Contract for TLS socket helpers: decide whether a socket is handled, set hostname and protocols,
 * read the negotiated protocol and report ALPN support.
 */
package net.ralmero.adapter;

import http.Protocol;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SocketAdapter {
    String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException;

    boolean matchesSocket(SSLSocket socket);

    void setProtocols(SSLSocket socket, String hostname, List<? extends Protocol> protocols) throws IOException, NoSuchMethodException;

    boolean supportsAlpn();
}
