/*
 * Loads an author's poems, one page at a time, from the author API and hands the result to a
 * callback. The request is mapped by MultiCallback with this repository and the argument 6. It
 * then passes through a CacheLoader made by CacheHelper.provider and is subscribed with an
 * ErrorObserver that receives the callback and the caller's CompositeDisposable.
 */
package data.repository;

import io.reactivex.Observable;
import disposables.CompositeDisposable;

import java.util.Iterator;

import app.api.AuthorApi;
import app.callback.MultiCallback;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.CacheLoader;
import app.network.ErrorObserver;
import app.network.ResultCallback;
import kotlin.jvm.internal.Intrinsics;
import tech.quamerel.ipoetry.model.AuthorBean;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;

public final class AuthorRepository extends BaseRepository {

    public final void fetchAuthorPoems(String authorId, String filter, int page, CompositeDisposable disposables, ResultCallback callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        // The API is read through getValue and checked for null before the cast.
        Object authorApi = apiManager.authorApi.getValue();
        Intrinsics.checkNotNullExpressionValue(authorApi, "<get-authorApi>(...)");
        Observable observable = ((AuthorApi) authorApi).getAuthorPoems(authorId, filter, page);
        Observable mapped = observable.map(new MultiCallback(this, 6));

        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((Observable) ((CacheLoader) provider.create()).apply(mapped))
                .subscribe(new ErrorObserver<>(callback, disposables));
    }

    /**
     * Runs handleData on each author of the response in place and returns the same object; a null
     * response or null data comes back unchanged.
     */
    public final ResponseBean<AuthorBean> handleAuthorData(ResponseBean<AuthorBean> responseBean) {
        Iterable data;
        if (responseBean != null && (data = responseBean.getData()) != null) {
            Iterator iterator = data.iterator();
            while (iterator.hasNext()) {
                AuthorBean author = (AuthorBean) iterator.next();
                author.handleData();
            }
        }
        return responseBean;
    }
}
