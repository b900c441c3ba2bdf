/*
 * Entry points for cached data. load reads a stored JSON entry and emits it decoded; create gives
 * a transformer that only schedules work and maps errors. Both the reader and the writer use the
 * shared Gson, so the stored and decoded forms match.
 */
package app.network;

import app.database.AppDBHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class CacheHelper {
    public static final CacheProvider provider = new CacheProvider();
    public static final Gson gson = new Gson();

    public static final class CacheProvider {
        public final <T> Observable<T> load(String key, AppDBHelper database, TypeToken<T> typeToken) {
            CacheReader cacheReader = new CacheReader(database, key, typeToken);
            Observable observable = Observable.create(cacheReader).subscribeOn(Schedulers.io());
            Observable<T> d = observable.observeOn(AndroidSchedulers.mainThread());
            return d;
        }

        public static <T> ObservableTransformer<T, T> create() {
            // With caching off and no database or key, CacheWriter passes each item through
            // unchanged.
            return new CacheLoader(false, null, null);
        }
    }
}
