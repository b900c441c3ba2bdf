package data.repository;

import app.api.UserApi;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.CacheLoader;
import app.network.ErrorObserver;
import app.network.ResultCallback;
import disposables.CompositeDisposable;
import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;
import viewer.ForwardingHandler;

/**
 * The user's reading history, one page at a time.
 */
public final class HistoryViewModel extends BaseRepository {

    /**
     * One page of the history, most recent first; ForwardingHandler's default kind runs
     * handleData on each poem.
     */
    public final void loadHistory(int page, CompositeDisposable disposables, ResultCallback<ResponseBean<PoemBean>> callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        Object userApi = apiManager.userApi.getValue();
        Intrinsics.checkNotNullExpressionValue(userApi, "<get-userApi>(...)");
        Observable observable = ((UserApi) userApi).getHistory(page);
        Observable mapped = observable.map(new ForwardingHandler(this, 9));
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((Observable) ((CacheLoader) provider.create()).apply(mapped))
                .subscribe(new ErrorObserver<>(callback, disposables));
    }

    /** loadHistory under the name the poem detail page calls it by. */
    public final void fetchHistory(int page, CompositeDisposable disposables, ResultCallback<ResponseBean<PoemBean>> callback) {
        loadHistory(page, disposables, callback);
    }
}
