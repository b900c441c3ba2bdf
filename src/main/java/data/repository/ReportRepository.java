package data.repository;

import java.util.List;

import app.api.ReportApi;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.CacheLoader;
import app.network.ErrorObserver;
import app.network.ResultCallback;
import app.thread.q_2;
import tech.quamerel.ipoetry.model.BlankBean;

public final class ReportRepository extends BaseRepository {

    /**
     * Loads report reasons through the cache layer; callback and disposables both go to the
     * ErrorObserver.
     */
    public final void fetchReportReasons(n6.a_2 disposables, ResultCallback<List<String>> callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        Object reportApi = apiManager.reportApi.getValue();
        q_2.n(reportApi, "<get-reportApi>(...)");
        l6.d_2<List<String>> observable = ((ReportApi) reportApi).getReasons();
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((l6.d_2) ((CacheLoader) provider.create()).applyCache(observable))
                .a(new ErrorObserver<>(callback, disposables));
    }

    /**
     * The report target type is always "poem"; id and reason are passed to the API as given.
     */
    public final void reportPoem(String id, String reason, n6.a_2 disposables, ResultCallback<BlankBean> callback) {
        q_2.o(id, "id");
        q_2.o(reason, "reason");
        ApiManager apiManager = ApiManager.Companion.getInstance();
        Object reportApi = apiManager.reportApi.getValue();
        q_2.n(reportApi, "<get-reportApi>(...)");
        l6.d_2<BlankBean> observable = ((ReportApi) reportApi).report("poem", id, reason);
        CacheHelper.CacheProvider cacheProvider = CacheHelper.provider;
        ((l6.d_2) ((CacheLoader) cacheProvider.create()).applyCache(observable))
                .a(new ErrorObserver<>(callback, disposables));
    }
}
