/*
 * Hostname verifier whose verify returns true for every host name and session; INSTANCE is a
 * shared stateless instance.
 */
package app.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/* 信任所有主机-对于任何站点都返回True */
public final class TrustAllHostnameVerifier implements HostnameVerifier {
    public static final TrustAllHostnameVerifier INSTANCE = new TrustAllHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
