package data.repository;

import java.util.List;

import app.api.CollectionApi;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.CacheLoader;
import app.network.ErrorObserver;
import app.network.ResultCallback;
import app.thread.q_2;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;
import viewer.ForwardingHandler;

public final class CollectionRepository extends BaseRepository {

    /**
     * Fetches one page of a collection, wrapped with ForwardingHandler kind 7; type and id go to
     * the API unchanged.
     */
    public final void fetchCollection(String type, String id, int page, n6.a_2 disposables, ResultCallback<ResponseBean<PoemBean>> callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        Object collectionApi = apiManager.collectionApi.getValue();
        q_2.n(collectionApi, "<get-collectionApi>(...)");
        l6.d_2 observable = ((CollectionApi) collectionApi).getCollection(type, id, page);
        v6.g_2 mapped = new v6.g_2<>(observable, new ForwardingHandler(this, 7));

        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((l6.d_2) ((CacheLoader) provider.create()).applyCache(mapped))
                .a(new ErrorObserver<>(callback, disposables));
    }

    /**
     * page and pageSize are boxed and passed through unchanged, so null reaches the API as null;
     * each poem's current flag is set against this same id.
     */
    public final void fetchCollectionPoems(String type, String id, Integer page, Integer pageSize, n6.a_2 disposables, ResultCallback<List<PoemBean>> callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        Object collectionApi = apiManager.collectionApi.getValue();
        q_2.n(collectionApi, "<get-collectionApi>(...)");
        l6.d_2 observable = ((CollectionApi) collectionApi).getCollectionPoems(type, id, page, pageSize);
        v6.g_2 mapped = new v6.g_2<>(observable, new CollectionPoemMapper(this, id));
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((l6.d_2) ((CacheLoader) provider.create()).applyCache(mapped))
                .a(new ErrorObserver<>(callback, disposables));
    }
}
