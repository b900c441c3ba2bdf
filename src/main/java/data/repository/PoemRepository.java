/*
 * Requests poems, likes and related poems from the favourite and poem APIs. Each method builds the
 * API observable and maps it through a function chosen per call. It then passes the result through
 * a CacheLoader from CacheHelper.provider and subscribes an ErrorObserver that reports to the
 * callback and uses the caller's CompositeDisposable. handlePoemData runs handleData on every poem
 * of a response.
 */
package data.repository;

import io.reactivex.Observable;
import disposables.CompositeDisposable;

import java.util.Iterator;
import java.util.List;

import app.api.PoemApi;
import app.callback.MultiTaskFunction;

import app.callback.MultiCallback;
import app.callback.TypedDispatcher;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.CacheLoader;
import app.network.ErrorObserver;
import app.network.ResultCallback;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;
import viewer.ForwardingHandler;

public final class PoemRepository extends BaseRepository {

    /**
     * fetchPoem and fetchPoemDetail both read one poem by id from the favourite API, but through
     * different endpoints and the TypedDispatcher kinds 2 and 6.
     */
    public final void fetchPoem(String id, CompositeDisposable disposables, ResultCallback callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        Observable observable = apiManager.getFavouriteApi().getPoem(id);
        Observable mapped = observable.map(TypedDispatcher.KIND_2);
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((Observable) ((CacheLoader) provider.create()).apply(mapped))
                .subscribe(new ErrorObserver<>(callback, disposables));
    }

    public final void likePoem(int type, CompositeDisposable disposables, ResultCallback<ResponseBean<PoemBean>> callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        // The second argument is always the literal post; type is forwarded unchanged as the
        // first.
        Observable observable = apiManager.getFavouriteApi().like(type, "post");
        Observable mapped = observable.map(new ForwardingHandler(this, 8));
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((Observable) ((CacheLoader) provider.create()).apply(mapped))
                .subscribe(new ErrorObserver<>(callback, disposables));
    }

    /**
     * The paged related list comes from getRelated with kind poem and is mapped by MultiCallback
     * with argument 7; the overload without page uses the poem API instead.
     */
    public final void fetchRelatedPoems(String id, int page, CompositeDisposable disposables, ResultCallback<ResponseBean<PoemBean>> callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        Observable observable = apiManager.getFavouriteApi().getRelated("poem", id, page);
        Observable mapped = observable.map(new MultiCallback(this, 7));
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((Observable) ((CacheLoader) provider.create()).apply(mapped))
                .subscribe(new ErrorObserver<>(callback, disposables));
    }

    /**
     * The poems to read after the given one; MultiTaskFunction drops that poem itself and sponsored
     * poems from the list.
     */
    public final void fetchRelatedPoems(String id, CompositeDisposable disposables, ResultCallback<List<PoemBean>> callback) {
        // The id goes both into the request and into MultiTaskFunction, together with the argument
        // 1.
        ApiManager apiManager = ApiManager.Companion.getInstance();
        Observable observable = apiManager.getPoemApi().getRelatedPoems(id);
        Observable mapped = observable.map(new MultiTaskFunction(this, id, 1));
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((Observable) ((CacheLoader) provider.create()).apply(mapped))
                .subscribe(new ErrorObserver<>(callback, disposables));
    }

    public final void fetchPoemDetail(String id, CompositeDisposable disposables, ResultCallback<PoemBean> callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        Observable observable = apiManager.getFavouriteApi().getPoemDetail(id);
        Observable mapped = observable.map(TypedDispatcher.KIND_6);
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((Observable) ((CacheLoader) provider.create()).apply(mapped))
                .subscribe(new ErrorObserver<>(callback, disposables));
    }

    /**
     * Changes the poems in place and returns the same response; a null response or null data comes
     * back unchanged.
     */
    public final ResponseBean<PoemBean> handlePoemData(ResponseBean<PoemBean> responseBean) {
        Iterable data;
        if (responseBean != null && (data = responseBean.getData()) != null) {
            Iterator iterator = data.iterator();
            while (iterator.hasNext()) {
                PoemBean poem = (PoemBean) iterator.next();
                poem.handleData();
            }
        }
        return responseBean;
    }
}
