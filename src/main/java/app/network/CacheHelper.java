package app.network;

import app.database.AppDBHelper;

import com.google.gson.reflect.TypeToken;

public final class CacheHelper {
    public static final CacheProvider provider = new CacheProvider();
    public static final j5.h_2 gson = new j5.h_2();

    public static final class CacheProvider {
        public final <T> l6.d_2<T> load(String key, AppDBHelper database, TypeToken<T> typeToken) {
            CacheReader cacheReader = new CacheReader(database, key, typeToken);
            // Runs the reader on a7.a_2.a and delivers on m6.a_2.a().
            l6.d_2 observable = new v6.c_2<>(cacheReader).f(a7.a_2.a);
            l6.d_2<T> d = observable.d(m6.a_2.a());
            return d;
        }

        public static l6.h_2 create() {
            // Caching off with no helper or key, so CacheWriter never stores anything.
            return new CacheLoader(false, null, null);
        }
    }
}
