package data.repository;

import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.CacheLoader;
import app.network.ErrorObserver;
import app.network.ResultCallback;
import app.thread.q_2;
import tech.quamerel.ipoetry.model.BlankBean;

public final class FeedbackRepository extends BaseRepository {

    /**
     * Feedback goes through the account API and the same cache and ErrorObserver chain as the
     * other repositories.
     */
    public final void sendFeedback(String content, String email, n6.a_2 disposables, ResultCallback<BlankBean> callback) {
        q_2.o(email, "email");
        l6.d_2<BlankBean> observable = ApiManager.Companion.getInstance()
                .getAccountApi().sendFeedback(content, email);
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((l6.d_2) ((CacheLoader) provider.create()).applyCache(observable))
                .a(new ErrorObserver<>(callback, disposables));
    }
}
