/*
 * Searches poems by query and filter, one page at a time, through the search API with the fixed
 * kind poem. The response is mapped by MultiCallback with argument 8 and passed through a
 * CacheLoader from CacheHelper.provider. An ErrorObserver tied to the caller's disposables
 * delivers it to the callback.
 */
package data.repository;

import io.reactivex.Observable;
import disposables.CompositeDisposable;

import app.api.SearchApi;
import app.callback.MultiCallback;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.CacheLoader;
import app.network.ErrorObserver;
import app.network.ResultCallback;
import kotlin.jvm.internal.Intrinsics;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;

public final class PoemSearchRepository extends BaseRepository {

    public final void searchPoems(String query, String filter, int page, CompositeDisposable disposables, ResultCallback<ResponseBean<PoemBean>> callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        // searchApi is read through getValue and checked for null before the cast.
        Object searchApi = apiManager.searchApi.getValue();
        Intrinsics.checkNotNullExpressionValue(searchApi, "<get-searchApi>(...)");
        Observable observable = ((SearchApi) searchApi).search("poem", query, filter, page);
        Observable mapped = observable.map(new MultiCallback(this, 8));

        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((Observable) ((CacheLoader) provider.create()).apply(mapped))
                .subscribe(new ErrorObserver<>(callback, disposables));
    }
}
