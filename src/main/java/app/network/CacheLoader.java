package app.network;

import app.database.AppDBHelper;

/**
 * Each upstream item is stored via CacheWriter and passed on unchanged.
 */
public final class CacheLoader implements l6.h_2 {
    public final boolean useCache;
    public final AppDBHelper database;
    public final String key;

    public CacheLoader(boolean useCache, AppDBHelper database, String key) {
        this.useCache = useCache;
        this.database = database;
        this.key = key;
    }

    @Override
    public final l6.g_2 a(l6.d_2 upstream) {
        boolean cacheEnabled = this.useCache;
        AppDBHelper helper = this.database;
        String str = this.key;

        // Subscribes upstream on a7.a_2.a and delivers mapped items on m6.a_2.a().
        l6.d_2 scheduler = upstream.f(a7.a_2.a);
        v6.i_2 source = new v6.i_2<>(scheduler);
        CacheWriter cacheWriter = new CacheWriter(cacheEnabled, helper, str);
        v6.g_2 mapped = new v6.g_2<>(source, cacheWriter);
        l6.g_2 d = mapped.d(m6.a_2.a());

        return d;
    }
}
