/*
 * Sends feedback text with a contact e-mail through the account API. The request is wrapped by a
 * CacheLoader and delivered to the callback through an ErrorObserver, with no mapping step.
 * sendVerifyCode reuses the same call with a purpose string in place of the content.
 */
package data.repository;

import io.reactivex.Observable;
import disposables.CompositeDisposable;

import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.CacheLoader;
import app.network.ErrorObserver;
import app.network.ResultCallback;
import kotlin.jvm.internal.Intrinsics;
import tech.quamerel.ipoetry.model.BlankBean;

public final class FeedbackRepository extends BaseRepository {

    public final void sendFeedback(String content, String email, CompositeDisposable disposables, ResultCallback<BlankBean> callback) {
        // Only email is checked here; content is passed to the API as given.
        Intrinsics.checkNotNullParameter(email, "email");
        Observable<BlankBean> observable = ApiManager.Companion.getInstance()
                .getAccountApi().sendFeedback(content, email);
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((Observable) ((CacheLoader) provider.create()).apply(observable))
                .subscribe(new ErrorObserver<>(callback, disposables));
    }

    /**
     * Asks for a code by e-mail; purpose says what it is for (for example "cancel_account"). It is
     * the same account call as sendFeedback.
     */
    public final void sendVerifyCode(String purpose, String email, CompositeDisposable disposables, ResultCallback<BlankBean> callback) {
        sendFeedback(purpose, email, disposables, callback);
    }
}
