/*
 * Fetches a collection and its poems from the collection API. Both calls follow one chain. They
 * build the request observable, map it, pass it through a CacheLoader from CacheHelper.provider,
 * and subscribe an ErrorObserver holding the callback and the caller's disposables.
 */
package data.repository;

import io.reactivex.Observable;
import disposables.CompositeDisposable;

import java.util.List;

import app.api.CollectionApi;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.CacheLoader;
import app.network.ErrorObserver;
import app.network.ResultCallback;
import kotlin.jvm.internal.Intrinsics;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;
import viewer.ForwardingHandler;

public final class CollectionRepository extends BaseRepository {

    public final void fetchCollection(String type, String id, int page, CompositeDisposable disposables, ResultCallback callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        Object collectionApi = apiManager.collectionApi.getValue();
        Intrinsics.checkNotNullExpressionValue(collectionApi, "<get-collectionApi>(...)");
        // type, id and page go to getCollection in that order, and the result is mapped by
        // ForwardingHandler with this repository and 7 before caching.
        Observable observable = ((CollectionApi) collectionApi).getCollection(type, id, page);
        Observable mapped = observable.map(new ForwardingHandler(this, 7));

        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((Observable) ((CacheLoader) provider.create()).apply(mapped))
                .subscribe(new ErrorObserver<>(callback, disposables));
    }

    /**
     * page and pageSize are Integer, so null values reach getCollectionPoems unchanged.
     */
    public final void fetchCollectionPoems(String type, String id, Integer page, Integer pageSize, CompositeDisposable disposables, ResultCallback callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        Object collectionApi = apiManager.collectionApi.getValue();
        Intrinsics.checkNotNullExpressionValue(collectionApi, "<get-collectionApi>(...)");
        Observable observable = ((CollectionApi) collectionApi).getCollectionPoems(type, id, page, pageSize);
        // CollectionPoemMapper receives the same id sent to the API and flags as current the poem
        // whose id equals it.
        Observable mapped = observable.map(new CollectionPoemMapper(this, id));
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((Observable) ((CacheLoader) provider.create()).apply(mapped))
                .subscribe(new ErrorObserver<>(callback, disposables));
    }
}
