package data.repository;

import app.api.FavouriteApi;
import app.callback.TypedDispatcher;
import app.database.AppDBHelper;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.CacheLoader;
import app.network.ErrorObserver;
import app.network.ResultCallback;
import dagger.Lazy;
import disposables.CompositeDisposable;
import io.reactivex.Observable;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;

/**
 * The user's favourites as the poem detail screen uses them: the list, a search in it, and adding
 * or removing one poem. Each call goes through the same cache layer and ErrorObserver as the
 * other repositories.
 */
public final class FavouriteRepository extends BaseRepository {

    public final Lazy<AppDBHelper> dbHelper;

    public FavouriteRepository(Lazy<AppDBHelper> mAppDBHelper) {
        super();
        this.dbHelper = mAppDBHelper;
    }

    /**
     * Searches the user's favourites; type is always "poem".
     */
    public final void searchFavouritePoems(String query, int page, CompositeDisposable disposables, ResultCallback<ResponseBean<PoemBean>> callback) {
        Observable<ResponseBean<PoemBean>> observable = getFavouriteApi().getRelated("poem", query, page);
        subscribe(observable.map(this::handlePoemData), disposables, callback);
    }

    /**
     * One page of the user's favourites.
     */
    public final void likePoem(int page, CompositeDisposable disposables, ResultCallback<ResponseBean<PoemBean>> callback) {
        Observable<ResponseBean<PoemBean>> observable = getFavouriteApi().like(page, "post");
        subscribe(observable.map(this::handlePoemData), disposables, callback);
    }

    /**
     * Adds the poem to the favourites (the detail page calls it once the flag is on).
     */
    public final void fetchPoem(String pid, CompositeDisposable disposables, ResultCallback<PoemBean> callback) {
        Observable observable = getFavouriteApi().favourite(pid);
        subscribe(observable.map(TypedDispatcher.KIND_6), disposables, callback);
    }

    /**
     * Removes the poem from the favourites.
     */
    public final void fetchPoemDetail(String pid, CompositeDisposable disposables, ResultCallback<PoemBean> callback) {
        Observable observable = getFavouriteApi().unfavourite(pid);
        subscribe(observable.map(TypedDispatcher.KIND_6), disposables, callback);
    }

    /**
     * Calls handleData on every poem in place and returns the same object.
     */
    public final ResponseBean<PoemBean> handlePoemData(ResponseBean<PoemBean> responseBean) {
        if (responseBean.getData() != null) {
            for (PoemBean poem : responseBean.getData()) {
                poem.handleData();
            }
        }
        return responseBean;
    }

    private static FavouriteApi getFavouriteApi() {
        return ApiManager.Companion.getInstance().getFavouriteApi();
    }

    private static void subscribe(Observable mapped, CompositeDisposable disposables, ResultCallback callback) {
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((Observable) ((CacheLoader) provider.create()).apply(mapped))
                .subscribe(new ErrorObserver<>(callback, disposables));
    }
}
