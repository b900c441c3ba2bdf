/*
 * X509 trust manager whose client and server checks return without inspecting or rejecting any
 * chain, and which reports an empty array of accepted issuers.
 */
package app.network;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 信任所有证书
 */
public final class TrustAllManager implements X509TrustManager {
    @Override
    public final void checkClientTrusted(X509Certificate[] certificates, String authType) {}

    @Override
    public final void checkServerTrusted(X509Certificate[] certificates, String authType) {}

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
