/*
 * Loads the list of report reasons and files a report against a poem through the report API.
 * Neither call maps the response. Both go straight through a CacheLoader from CacheHelper.provider
 * to an ErrorObserver holding the callback and the caller's disposables.
 */
package data.repository;

import io.reactivex.Observable;
import disposables.CompositeDisposable;

import java.util.List;

import app.api.ReportApi;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.CacheLoader;
import app.network.ErrorObserver;
import app.network.ResultCallback;
import kotlin.jvm.internal.Intrinsics;
import tech.quamerel.ipoetry.model.BlankBean;

public final class ReportRepository extends BaseRepository {

    public final void fetchReportReasons(CompositeDisposable disposables, ResultCallback<List<String>> callback) {
        ApiManager apiManager = ApiManager.Companion.getInstance();
        Object reportApi = apiManager.reportApi.getValue();
        Intrinsics.checkNotNullExpressionValue(reportApi, "<get-reportApi>(...)");
        // The reasons arrive as a plain list of strings, and the callback gets them without a
        // mapping step.
        Observable<List<String>> observable = ((ReportApi) reportApi).getReasons();
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((Observable) ((CacheLoader) provider.create()).apply(observable))
                .subscribe(new ErrorObserver<>(callback, disposables));
    }

    public final void reportPoem(String id, String reason, CompositeDisposable disposables, ResultCallback<BlankBean> callback) {
        // id and reason are checked for null before any request is built, so a null throws at once
        // instead of reaching the API.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(reason, "reason");
        ApiManager apiManager = ApiManager.Companion.getInstance();
        Object reportApi = apiManager.reportApi.getValue();
        Intrinsics.checkNotNullExpressionValue(reportApi, "<get-reportApi>(...)");
        // The kind is fixed to poem, so this method can only report poems.
        Observable<BlankBean> observable = ((ReportApi) reportApi).report("poem", id, reason);
        CacheHelper.CacheProvider cacheProvider = CacheHelper.provider;
        ((Observable) ((CacheLoader) cacheProvider.create()).apply(observable))
                .subscribe(new ErrorObserver<>(callback, disposables));
    }
}
