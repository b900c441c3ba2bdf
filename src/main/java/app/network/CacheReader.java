/*
 * Source for one cached value. It looks up rows by key, decodes the first row's JSON into the
 * token's type, emits it, and then completes. Any failure is printed and swallowed, so subscribers
 * see at most one item followed by completion, and never an error.
 */
package app.network;

import app.database.AppDBHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dao.CacheDao;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import tech.quamerel.ipoetry.db.AppDatabase;
import tech.quamerel.ipoetry.model.CacheBean;

public final class CacheReader implements ObservableOnSubscribe {
    public final AppDBHelper database;
    public final String key;
    public final TypeToken token;

    public CacheReader(AppDBHelper database, String key, TypeToken typeToken) {
        this.database = database;
        this.key = key;
        this.token = typeToken;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        String str = null;
        List<CacheBean> list;
        CacheBean cacheBean;
        try {
            AppDBHelper helper = database;
            // A missing helper or an empty key means nothing is looked up, and the stream
            // completes without items.
            if (helper == null || key == null || key.length() == 0) {
                list = null;
            } else {
                AppDatabase appDatabase = helper.database;
                CacheDao cacheDao;
                list = (appDatabase == null || (cacheDao = appDatabase.cacheDao()) == null) ? null : cacheDao.findByKey(this.key);
            }
            if (list == null || list.isEmpty()) {
                cacheBean = null;
            } else {
                cacheBean = list.get(0);
            }
            if (cacheBean != null) {
                str = cacheBean.getData();
            }
            // A null or empty stored string skips decoding. Gson returns null for a JSON null
            // literal, and that null is not emitted either.
            if (str != null && str.length() != 0) {
                Gson gson = CacheHelper.gson;
                Object c = gson.fromJson(cacheBean.getData(), token.getType());
                if (c != null) {
                    emitter.onNext(c);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onComplete();
    }
}
