/*
 * Customises Glide through two hooks. Hook a builds a w_2 client with one d_2 added to its builder
 * list c, wraps the client in a q9.a_2 factory and registers that for f_2 models producing
 * InputStream. Hook b sets the builder field i to an r1.f_2 built from the context, the name
 * image_cache and the value 150000000L.
 */
package tech.quamerel.ipoetry.other;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

import d2.a_2;

import d8.w_2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import q9.d_2;

import t1.f_2;
import t1.o_2;
import t1.p_2;
import t1.r_2;

public final class MyAppGlideModule extends a_2 {
    @Override
    public final void a(Context context, Glide glide, Registry registry) {
        w_2.a_2 builder = new w_2.a_2();
        d_2 interceptor = new d_2();
        builder.c.add(interceptor);
        w_2 client = new w_2(builder);
        q9.a_2 loaderFactory = new q9.a_2(client);
        // Swap in the new loader factory, tear down the factories it replaces and clear the loader cache
        p_2 modelLoaderRegistry = registry.a;
        // Both locks are held, outer then inner, so no other thread sees the InputStream entries
        // removed but not yet replaced.
        synchronized (modelLoaderRegistry) {
            r_2 multiModelLoaderFactory = modelLoaderRegistry.a;
            List removed;
            synchronized (multiModelLoaderFactory) {
                removed = multiModelLoaderFactory.f(InputStream.class);
                multiModelLoaderFactory.a(f_2.class, InputStream.class, loaderFactory);
            }
            for (o_2 factory : (ArrayList<o_2>) removed) {
                factory.b();
            }
            modelLoaderRegistry.b.a.clear();
        }
    }

    @Override
    public final void b(Context context, GlideBuilder builder) {
        builder.i = new r1.f_2(context, "image_cache", 150000000L);
    }
}
