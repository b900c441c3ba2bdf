/*
 * Builds the shared Retrofit: an OkHttp client with certificate pinning for the API host, platform
 * default trust, a header network interceptor and 15-second timeouts, plus a Gson converter and an
 * RxJava2 call adapter. invoke runs once, through the lazy in ApiManager. It throws if TLS setup
 * fails or the base URL path does not end in a slash.
 */
package app.network;

import com.google.gson.Gson;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executor;

/**
 * Builds the one client and service factory that ApiManager.commonRetrofit shares.
 * The base URL is the given host unless the system property ipoetry.api.url names another server
 * (for example the stand-in on this machine).
 */
public final class RetrofitFactory extends Lambda implements Function0 {
    public static final RetrofitFactory INSTANCE = new RetrofitFactory();

    @Override
    public final Object invoke() {
        // 证书固定的域名与指纹
        String domain = (String) CollectionsKt.last(StringsKt.split("https://api.example", new String[]{"//"}, false, 0));

        String[] certificates = new String[]{
                "sha256/GI75anSEdkuHj05mreE0Sd9jE6dVqUIzzXRHHlZBVbI=",
        };

        List<CertificatePinner.Pin> pins = new ArrayList<>();
        for (int i = 0; i < certificates.length; i++) {
            pins.add(new CertificatePinner.Pin(domain, certificates[i]));
        }
        CollectionsKt.toSet(pins);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.certificatePinner(new CertificatePinner.Builder().add(domain, certificates).build());

        SSLSocketFactory socketFactory;
        X509TrustManager trustManager;
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // The default factory, initialized with a null keystore, yields the platform's X509
            // trust manager as its first manager. If that manager is some other type, the cast
            // throws, and the catch below wraps the exception.
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // TLS setup errors are rethrown unchecked so they escape invoke, which cannot declare
            // checked exceptions.
            throw new RuntimeException(e);
        }
        // 创建证书链清理器
        // (sslSocketFactory builds it from the trust manager)
        clientBuilder.sslSocketFactory(socketFactory, trustManager);

        // Header 拦截器
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        // As a network interceptor, the header logic runs on each request actually sent, including
        // redirects, not once per call.
        clientBuilder.addNetworkInterceptor(headerInterceptor);

        clientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        clientBuilder.readTimeout(15, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(15, TimeUnit.SECONDS);

        // Failed connections are retried, so one call may reach the network more than once.
        clientBuilder.retryOnConnectionFailure(true);
        OkHttpClient client = clientBuilder.build();

        // 1. 初始化转换器、适配器
        List converterFactories = new ArrayList<>();
        List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

        Gson gson = new Gson();
        converterFactories.add(GsonConverterFactory.create(gson));
        callAdapterFactories.add(RxJava2CallAdapterFactory.create());

        // 2. 设置 baseUrl
        String baseUrl = System.getProperty("ipoetry.api.url", "https://api.example");
        // Without the system property, the default host is used; HttpUrl.get throws on a malformed
        // value.
        HttpUrl url = HttpUrl.get(baseUrl);

        // A host-only URL has path / and one empty segment, so it passes. A URL like host/v1 ends
        // in v1 and is rejected.
        if (!"".equals(url.pathSegments().get(url.pathSegments().size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + url);
        } else {
            // Retrofit.Builder appends the platform's default call adapter and converters after
            // these, so the custom factories are asked first.
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder().client(client).baseUrl(url);
            for (Object converterFactory : converterFactories) {
                retrofitBuilder.addConverterFactory((Converter.Factory) converterFactory);
            }
            for (CallAdapter.Factory callAdapterFactory : callAdapterFactories) {
                retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
            }
            Retrofit retrofit = retrofitBuilder.build();
            return retrofit;
        }
    }

    public RetrofitFactory() {
        super(0);
    }
}
