/*
 * Helper with two uses, chosen by the constructor. As a map function, it stores each passing item
 * as JSON under the key and returns the item unchanged. As a source, it emits the font list read
 * through a FontRepository and then completes. apply needs the AppDBHelper constructor and
 * subscribe needs the FontRepository one, because each casts owner to that type.
 */
package app.network;

import app.database.AppDBHelper;

import dao.CacheDao;

import data.repository.FontRepository;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.collections.EmptyList;

import tech.quamerel.ipoetry.db.AppDatabase;
import tech.quamerel.ipoetry.model.CacheBean;
import tech.quamerel.ipoetry.model.FontBean;

public final class CacheWriter implements Function, ObservableOnSubscribe {
    public final Object owner;
    public final boolean useCache;
    public final String key;

    @Override
    public final Object apply(Object obj) {
        boolean cacheEnabled = useCache;
        AppDBHelper helper = (AppDBHelper) owner;
        String str = key;

        // Writing happens only when caching is on, a helper exists and the key is non-empty;
        // otherwise the item passes through untouched.
        if (cacheEnabled && helper != null && str != null && str.length() != 0) {
            CacheBean cacheBean = new CacheBean();
            cacheBean.setKey(str);
            String f = CacheHelper.gson.toJson(obj);
            if (f == null) {
                f = "";
            }
            cacheBean.setData(f);
            AppDatabase appDatabase = helper.database;
            if (appDatabase != null) {
                CacheDao cacheDao = appDatabase.cacheDao();
                if (cacheDao != null) {
                    cacheDao.insert(cacheBean);
                }
            }
        }
        return obj;
    }

    public CacheWriter(FontRepository repository, boolean useCache, String key) {
        this.owner = repository;
        this.useCache = useCache;
        this.key = key;
    }

    public CacheWriter(boolean useCache, AppDBHelper helper, String key) {
        this.useCache = useCache;
        this.owner = helper;
        this.key = key;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        FontRepository repository = (FontRepository) owner;
        boolean cacheEnabled = useCache;
        String str = key;

        try {
            List<FontBean> fonts = repository.fontDao.get().getFonts(cacheEnabled, str);
            // A null result becomes an empty list, so subscribers receive one list before
            // completion. If the lookup throws, only completion follows.
            List result = fonts == null ? EmptyList.INSTANCE : fonts;
            emitter.onNext(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onComplete();
    }
}
