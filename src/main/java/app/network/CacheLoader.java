/*
 * Transformer that runs a request on the IO pool, turns its error into a result through
 * ResultMapper, optionally stores each item in the database cache, and delivers results on the
 * main thread.
 */
package app.network;

import app.callback.ResultMapper;
import app.database.AppDBHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class CacheLoader<T> implements ObservableTransformer<T, T> {
    public final boolean useCache;
    public final AppDBHelper database;
    public final String key;

    public CacheLoader(boolean useCache, AppDBHelper database, String key) {
        this.useCache = useCache;
        this.database = database;
        this.key = key;
    }

    @Override
    public final ObservableSource<T> apply(Observable<T> upstream) {
        boolean cacheEnabled = this.useCache;
        AppDBHelper helper = this.database;
        String str = this.key;

        Observable scheduler = upstream.subscribeOn(Schedulers.io());
        // This comes before the map, so items that replace an error also go through CacheWriter
        // and may be written to the cache.
        Observable source = scheduler.onErrorResumeNext(ResultMapper.ERROR_TO_RESULT);
        CacheWriter cacheWriter = new CacheWriter(cacheEnabled, helper, str);
        Observable mapped = source.map(cacheWriter);
        // Switching to the main thread last keeps the cache write on the background thread that
        // emits.
        ObservableSource<T> d = mapped.observeOn(AndroidSchedulers.mainThread());

        return d;
    }
}
