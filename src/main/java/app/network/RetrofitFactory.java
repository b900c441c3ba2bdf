package app.network;

import d7.l_2;

import d8.s_2;
import d8.w_2;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import t7.n_2;

import app.net.ext.a0_2;

/**
 * Builds the one client and service factory that ApiManager.commonRetrofit shares.
 */
public final class RetrofitFactory extends m7.i_2 implements l7.a_2 {
    public static final RetrofitFactory INSTANCE = new RetrofitFactory();

    @Override
    public final Object e() {
        // 证书固定的域名与指纹
        String domain = (String) l_2.G(n_2.W("https://api.example", new String[]{"//"}));

        String[] certificates = new String[]{
                "sha256/GI75anSEdkuHj05mreE0Sd9jE6dVqUIzzXRHHlZBVbI=",
        };

        List<d8.f_2.b_2> pins = new ArrayList<>();
        for (int i = 0; i < certificates.length; i++) {
            pins.add(new d8.f_2.b_2(domain, certificates[i]));
        }
        l_2.Q(pins);

        w_2.a_2 clientBuilder = new w_2.a_2();

        SSLSocketFactory socketFactory;
        X509TrustManager trustManager;
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Only the first trust manager is used; the SSL context and the builder get that same
            // instance, so they agree.
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any setup failure is fatal here instead of yielding a client without this trust
            // setup.
            throw new RuntimeException(e);
        }
        clientBuilder.n = socketFactory;
        // 创建证书链清理器
        l8.h_2.a_2 certificateCleanerFactory = l8.h_2.c;
        clientBuilder.t = l8.h_2.a.b(trustManager);
        clientBuilder.o = trustManager;

        // Header 拦截器
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        // Every request passes through the header interceptor added here.
        clientBuilder.d.add(headerInterceptor);

        clientBuilder.u = e8.c_2.b();
        clientBuilder.v = e8.c_2.b();
        clientBuilder.w = e8.c_2.b();

        clientBuilder.i = true;
        w_2 client = new w_2(clientBuilder);

        t8.w_2 platform = t8.w_2.c;

        // 1. 初始化转换器、适配器
        List converterFactories = new ArrayList<>();
        List<t8.c_2.a_2> callAdapterFactories = new ArrayList<>();

        j5.h_2 gson = new j5.h_2();
        converterFactories.add(new v8.a_2(gson));
        callAdapterFactories.add(new u8.g_2());

        // 2. 设置 baseUrl
        s_2.a_2 urlBuilder = new s_2.a_2();
        urlBuilder.e(null, "https://api.example");
        s_2 url = urlBuilder.b();

        if (!"".equals(url.g.get(url.g.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + url);
        } else {
            Executor callbackExecutor = platform.a();
            // The copy keeps the custom adapter factory ahead of the platform entries appended
            // after it.
            List<t8.c_2.a_2> callAdapterFactories2 = new ArrayList<>(callAdapterFactories);
            t8.i_2 executorCallAdapterFactory = new t8.i_2(callbackExecutor);

            List list;
            if (platform.a) {
                list = Arrays.asList(new t8.c_2.a_2[]{t8.e_2.a, executorCallAdapterFactory});
            } else {
                list = Collections.singletonList(executorCallAdapterFactory);
            }
            callAdapterFactories2.addAll(list);
            int number = platform.a ? 1 : 0;
            // Capacity is one leading entry, the converters, plus one when platform.a is set; here
            // 1 + 1 + 1 = 3.
            int add = converterFactories.size() + 1 + number;
            ArrayList arrayList = new ArrayList(add);
            arrayList.add(new t8.a_2());
            arrayList.addAll(converterFactories);
            List list1;
            if (platform.a) {
                list1 = Collections.singletonList(t8.s_2.a);
            } else {
                list1 = Collections.emptyList();
            }
            arrayList.addAll(list1);

            // Both lists are handed over as read-only views.
            List unmodifiableList = Collections.unmodifiableList(arrayList);
            a0_2 Retrofit = new a0_2(client, url, unmodifiableList, Collections.unmodifiableList(callAdapterFactories2));
            return Retrofit;
        }
    }

    public RetrofitFactory() {
        super(0);
    }
}
