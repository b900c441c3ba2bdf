package net.ralmero;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;
import okhttp3.internal.tls.BasicCertificateChainCleaner;
import okhttp3.internal.tls.BasicTrustRootIndex;
import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.internal.tls.TrustRootIndex;

/**
 * The TLS hooks a platform may refine (OkHttp's Platform). By default: chains are cleaned against
 * the trust manager's accepted issuers, no TLS extension is set, no protocol is reported and
 * cleartext traffic is permitted.
 */
public class BasePlatform {

    public CertificateChainCleaner buildTrustRootIndex(X509TrustManager trustManager) {
        return new BasicCertificateChainCleaner(createTrustRootIndex(trustManager));
    }

    public TrustRootIndex createTrustRootIndex(X509TrustManager trustManager) {
        return new BasicTrustRootIndex(trustManager.getAcceptedIssuers());
    }

    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols) throws IOException, NoSuchMethodException {
    }

    public String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException {
        return null;
    }

    public boolean isCleartextTrafficPermitted2(String hostname) {
        return true;
    }

    public static final class Companion {
        /**
         * True when running on Android's runtime.
         */
        public static boolean isAndroid() {
            return Platform.Companion.isAndroid();
        }
    }
}
