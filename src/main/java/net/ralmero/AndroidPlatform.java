/*
 * Chooses, from a fixed ordered list, the TLS socket adapters that work on the running device and
 * routes TLS work on a socket to the first one whose matchesSocket accepts it. The constructor
 * fills socketAdapters once, and configureTlsExtensions and getSelectedProtocol only read it.
 * Chain cleaning uses the Android trust manager extensions when the given trust manager allows
 * them and a basic cleaner otherwise. Cleartext checks defer to the system NetworkSecurityPolicy.
 */
package net.ralmero;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import http.Protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import net.ralmero.adapter.Android10SocketAdapter;
import net.ralmero.adapter.AndroidCertificateChainCleaner;
import net.ralmero.adapter.AndroidSocketAdapter;
import net.ralmero.adapter.BouncyCastleSocketAdapter;
import net.ralmero.adapter.ConscryptSocketAdapter;
import net.ralmero.adapter.DelegatingSocketAdapter;
import net.ralmero.adapter.SocketAdapter;
import net.ralmero.chain.BasicCertificateChainCleaner;

import app.thread.Intrinsics;

import rx.core.Platform;

import util.CollectionUtils;

public final class AndroidPlatform extends BasePlatform {
    public static final Companion companion = new Companion();
    /**
     * True only on Android at API level 29 or above; computed once when the class loads.
     */
    public static final boolean isSupported;
    /**
     * Supported adapters in priority order; both lookups take the first match, so the
     * constructor's order decides which adapter handles a socket.
     */
    public final ArrayList<SocketAdapter> socketAdapters;

    static {
        boolean isAndroid = BasePlatform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29;
        isSupported = isAndroid;
    }

    public AndroidPlatform() {
        // Candidate order: the API 29 adapter first, then delegating adapters over the
        // playProviderFactory, Conscrypt and BouncyCastle factories. The API 29 adapter is present
        // only when the VM name is exactly Dalvik and the SDK is 29 or higher; otherwise it is
        // null, which listOfNotNull drops.
        List<SocketAdapter> socketAdapterList = CollectionUtils.listOfNotNull(new SocketAdapter[]{(Intrinsics.areEqual("Dalvik",
                System.getProperty("java.vm.name")) && Build.VERSION.SDK_INT >= 29) ? new Android10SocketAdapter() :
                null, new DelegatingSocketAdapter(AndroidSocketAdapter.playProviderFactory),
                new DelegatingSocketAdapter(ConscryptSocketAdapter.factory),
                new DelegatingSocketAdapter(BouncyCastleSocketAdapter.factory)});
        // Keep only the adapters supported on this device.
        ArrayList<SocketAdapter> supportedAdapters = new ArrayList<>();
        for (SocketAdapter socketAdapter : socketAdapterList) {
            if (socketAdapter.isSupported()) {
                supportedAdapters.add(socketAdapter);
            }
        }
        this.socketAdapters = supportedAdapters;
    }

    @Override
    public Platform buildTrustRootIndex(X509TrustManager x509TrustManager) {
        Platform trustRootIndex = null;
        X509TrustManagerExtensions extensions = null;
        try {
            extensions = new X509TrustManagerExtensions(x509TrustManager);
        } catch (IllegalArgumentException unused) {
            // Not supported for this trust manager; the basic cleaner is used below.
        }
        if (extensions != null) {
            trustRootIndex = new AndroidCertificateChainCleaner(x509TrustManager, extensions);
        }
        // A non-null extensions object always yields the Android cleaner; otherwise a
        // BasicCertificateChainCleaner is built from createTrustRootIndex.
        return trustRootIndex != null ? trustRootIndex
                : new BasicCertificateChainCleaner(createTrustRootIndex(x509TrustManager));
    }

    @Override
    public void configureTlsExtensions(SSLSocket sSLSocket, String str, List<? extends Protocol> list) throws IOException, NoSuchMethodException {
        Object obj;
        Intrinsics.checkNotNullParameter(list, "protocols");
        // First-match scan; when no adapter matches, the method returns without setting protocols
        // and without error.
        Iterator<SocketAdapter> it = this.socketAdapters.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((SocketAdapter) obj).matchesSocket(sSLSocket)) {
                break;
            }
        }
        SocketAdapter socketAdapter = (SocketAdapter) obj;
        if (socketAdapter != null) {
            socketAdapter.setProtocols(sSLSocket, str, list);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sSLSocket) throws NoSuchMethodException {
        Object obj;
        // Same list and first-match order as configureTlsExtensions; returns null when no adapter
        // matches.
        Iterator<SocketAdapter> it = this.socketAdapters.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((SocketAdapter) obj).matchesSocket(sSLSocket)) {
                break;
            }
        }
        SocketAdapter socketAdapter = (SocketAdapter) obj;
        if (socketAdapter != null) {
            return socketAdapter.getSelectedProtocol(sSLSocket);
        }
        return null;
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean isCleartextTrafficPermitted2(String str) {
        // Only the hostname is null-checked; the answer comes from the system policy for that
        // host.
        Intrinsics.checkNotNullParameter(str, "hostname");
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(str);
    }

    public static final class Companion {
        public Companion() {
        }

    }
}
