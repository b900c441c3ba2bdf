package tech.quamerel.ipoetry.other;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import okhttp3.OkHttpClient;

import java.io.InputStream;

public final class MyAppGlideModule extends AppGlideModule {
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.build();
        OkHttpUrlLoader.Factory loaderFactory = new OkHttpUrlLoader.Factory(client);
        // Swap in the new loader factory, tear down the factories it replaces and clear the loader cache
        // Registry.replace takes the model-loader registry's lock, then the factory list's.
        // Both locks are held so no lookup sees a half-replaced factory list; keep taking the
        // outer lock first.
        // Teardown runs after the inner lock is released but still under the outer one.
        // Last the loader cache is emptied.
        // Cleared so loaders built from the removed factories are not reused.
        registry.replace(GlideUrl.class, InputStream.class, loaderFactory);
    }

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_cache", 150000000L));
    }
}
