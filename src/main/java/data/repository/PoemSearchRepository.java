package data.repository;

import app.api.SearchApi;
import app.callback.MultiCallback;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.CacheLoader;
import app.network.ErrorObserver;
import app.network.ResultCallback;
import app.thread.q_2;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;

public final class PoemSearchRepository extends BaseRepository {

    /**
     * Search type is always "poem"; query, filter and page pass straight through to the API.
     */
    public final void searchPoems(String query, String filter, int page, n6.a_2 disposables, ResultCallback<ResponseBean<PoemBean>> callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        Object searchApi = apiManager.searchApi.getValue();
        q_2.n(searchApi, "<get-searchApi>(...)");
        l6.d_2 observable = ((SearchApi) searchApi).search("poem", query, filter, page);
        // Kind 8 is this call's MultiCallback kind; PoemRepository passes 7 and AuthorRepository 6
        // for their own calls.
        v6.g_2 mapped = new v6.g_2<>(observable, new MultiCallback(this, 8));

        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((l6.d_2) ((CacheLoader) provider.create()).applyCache(mapped))
                .a(new ErrorObserver<>(callback, disposables));
    }
}
