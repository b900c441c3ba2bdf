package data.repository;

import app.api.FontApi;
import app.callback.MultiTaskFunction;
import app.common.FontManager;
import app.database.AppDBHelper;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.CacheLoader;
import app.network.CacheWriter;
import app.network.ErrorObserver;
import app.network.ResultCallback;
import dagger.Lazy;
import disposables.CompositeDisposable;
import io.reactivex.Observable;
import java.util.List;
import tech.quamerel.ipoetry.model.FontBean;
import tech.quamerel.ipoetry.model.ResponseBean;

/**
 * The fonts: those the server offers, those saved on the device, and the download of one.
 */
public final class FontRepository extends BaseRepository {

    /**
     * Reads the saved fonts (CacheWriter).
     */
    public final Lazy<AppDBHelper> fontDao;

    /**
     * Downloads a font file (MultiTaskFunction).
     */
    public final Lazy<FontManager> fontDownloader;

    public FontRepository(Lazy<AppDBHelper> fontDao, Lazy<FontManager> fontDownloader) {
        super();
        this.fontDao = fontDao;
        this.fontDownloader = fontDownloader;
    }

    /**
     * The fonts the server offers; FontListMapper keeps the complete ones and marks the selected
     * one (the given typeface when useProvided, else the saved one).
     */
    public final void fetchFonts(boolean useProvided, String typeface, CompositeDisposable disposables, ResultCallback<ResponseBean<FontBean>> callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        FontApi fontApi = ApiManager.getCommonRetrofit(apiManager).create(FontApi.class);
        Observable observable = fontApi.getFonts(1);
        Observable mapped = observable.map(new FontListMapper(this, useProvided, typeface));
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((Observable) ((CacheLoader) provider.create()).apply(mapped))
                .subscribe(new ErrorObserver<>(callback, disposables));
    }

    /**
     * The fonts saved on the device.
     */
    public final void loadSavedFonts(boolean useCache, String key, CompositeDisposable disposables, ResultCallback<List<FontBean>> callback) {
        Observable observable = Observable.create(new CacheWriter(this, useCache, key));
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((Observable) ((CacheLoader) provider.create()).apply(observable))
                .subscribe(new ErrorObserver<>(callback, disposables));
    }

    /**
     * Downloads the font; the result is whether it is saved.
     */
    public final void downloadFont(FontBean fontBean, CompositeDisposable disposables, ResultCallback<Boolean> callback) {
        Observable observable = Observable.create(new MultiTaskFunction(this, fontBean, 2));
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((Observable) ((CacheLoader) provider.create()).apply(observable))
                .subscribe(new ErrorObserver<>(callback, disposables));
    }
}
