/*
 * Looks up the provider's session-ticket, host-name and ALPN methods once in the constructor and
 * invokes them on each socket that is an instance of the given class. For a socket of another
 * class setProtocols does nothing and getSelectedProtocol returns null; reflection failures become
 * AssertionError.
 */
package net.ralmero.adapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.net.ssl.SSLSocket;

import net.ralmero.AndroidPlatform;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;

/**
 * Sets session tickets, the host name and ALPN through the OpenSSL socket methods found by
 * reflection on the given socket class (OkHttp's AndroidSocketAdapter). playProviderFactory
 * builds one for the sockets of Google Play's Conscrypt provider.
 */
public class StandardSocketAdapter implements SocketAdapter {
    public static final DelegatingSocketAdapter.SocketAdapterFactory playProviderFactory = new ConscryptSocketAdapterFactory();

    public final Class<? super SSLSocket> sslSocketClass;
    public final SocketMethods methods;
    public final Method setAlpnProtocols;

    /**
     * Throws NoSuchMethodException if the class lacks any of the four methods;
     * setUseSessionTickets is searched among declared methods only, the rest among public ones,
     * inherited ones included.
     */
    public StandardSocketAdapter(Class<? super SSLSocket> sslSocketClass) throws NoSuchMethodException {
        this.sslSocketClass = sslSocketClass;
        this.methods = new SocketMethods(sslSocketClass.getDeclaredMethod("setUseSessionTickets", boolean.class),
                sslSocketClass.getMethod("setHostname", String.class), sslSocketClass.getMethod("getAlpnSelectedProtocol"));
        this.setAlpnProtocols = sslSocketClass.getMethod("setAlpnProtocols", byte[].class);
    }

    @Override
    public boolean supportsAlpn() {
        return AndroidPlatform.isSupported;
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        return this.sslSocketClass.isInstance(socket);
    }

    @Override
    public void setProtocols(SSLSocket socket, String hostname, List<? extends Protocol> protocols) {
        if (!matchesSocket(socket)) {
            return;
        }
        try {
            this.methods.setUseSessionTicketsMethod.invoke(socket, true);
            if (hostname != null) {
                this.methods.setHostnameMethod.invoke(socket, hostname);
            }
            // concatLengthPrefixed packs the names into one byte array, each preceded by its
            // length: h2 then http/1.1 gives the byte 2, "h2", the byte 8, "http/1.1".
            this.setAlpnProtocols.invoke(socket, Platform.Companion.concatLengthPrefixed(protocols));
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        if (!matchesSocket(socket)) {
            return null;
        }
        try {
            byte[] protocol = (byte[]) this.methods.getAlpnProtocolMethod.invoke(socket);
            // A null array means no protocol was negotiated; otherwise the bytes are read as UTF-8
            // text.
            return protocol != null ? new String(protocol, StandardCharsets.UTF_8) : null;
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        } catch (InvocationTargetException e) {
            // A socket closed before the handshake has no protocol.
            if (e.getCause() instanceof NullPointerException) {
                return null;
            }
            throw new AssertionError(e);
        }
    }
}
