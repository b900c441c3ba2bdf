package data.repository;

import java.util.Iterator;

import app.convert.PoemMapper;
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

/**
 * Every call here uses the favourite API and the same cache layer; they differ only in the wrapper
 * applied to the response.
 */
public final class PoemRepository extends BaseRepository {

    /**
     * Single poem by id, wrapped with the shared PoemMapper instance, unlike fetchPoemDetail,
     * which uses KIND_6.
     */
    public final void fetchPoem(String id, n6.a_2 disposables, ResultCallback<PoemBean> callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        l6.d_2 observable = apiManager.getFavouriteApi().getPoem(id);
        v6.g_2 mapped = new v6.g_2<>(observable, PoemMapper.instance);
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((l6.d_2) ((CacheLoader) provider.create()).applyCache(mapped))
                .a(new ErrorObserver<>(callback, disposables));
    }

    public final void likePoem(int type, n6.a_2 disposables, ResultCallback<ResponseBean<PoemBean>> callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        // The second argument is always "post"; type is passed through unchanged.
        l6.d_2 observable = apiManager.getFavouriteApi().like(type, "post");
        v6.g_2 mapped = new v6.g_2<>(observable, new ForwardingHandler(this, 8));
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((l6.d_2) ((CacheLoader) provider.create()).applyCache(mapped)).a(new ErrorObserver<>(callback, disposables));
    }

    public final void fetchRelatedPoems(String id, int page, n6.a_2 disposables, ResultCallback<ResponseBean<PoemBean>> callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        // Related items for a poem id, type always "poem", paged, and wrapped with MultiCallback
        // kind 7.
        l6.d_2 observable = apiManager.getFavouriteApi().getRelated("poem", id, page);
        v6.g_2 mapped = new v6.g_2<>(observable, new MultiCallback(this, 7));
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((l6.d_2) ((CacheLoader) provider.create()).applyCache(mapped))
                .a(new ErrorObserver<>(callback, disposables));
    }

    public final void fetchPoemDetail(String id, n6.a_2 disposables, ResultCallback<PoemBean> callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        l6.d_2 observable = apiManager.getFavouriteApi().getPoemDetail(id);
        v6.g_2 mapped = new v6.g_2<>(observable, TypedDispatcher.KIND_6);
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((l6.d_2) ((CacheLoader) provider.create()).applyCache(mapped))
                .a(new ErrorObserver<>(callback, disposables));
    }

    /**
     * Calls handleData on every poem in place and returns the same object; a null response or null
     * data passes through untouched.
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
