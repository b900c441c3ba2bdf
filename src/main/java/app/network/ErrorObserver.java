/*
 * Observer that forwards items to a ResultCallback and turns any error into an ApiException. It
 * shows a short toast chosen by connectivity and status code, then passes the exception to the
 * callback. Each subscription is added to the given composite so its owner can dispose them all
 * together.
 */
package app.network;

import android.util.Log;

import app.common.SessionHolder;
import app.navigation.ServiceLoaderHelper;
import app.util.NetworkUtils;
import util.ResourceUtils;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import tech.quamerel.ipoetry.R;

public final class ErrorObserver<T> implements Observer<T> {
    public final ResultCallback<T> callback;
    public final CompositeDisposable downstream;

    public ErrorObserver(ResultCallback<T> callback, CompositeDisposable downstream) {
        this.callback = callback;
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        if (downstream != null) {
            // With no composite, the subscription is not tracked here and must be disposed
            // elsewhere.
            downstream.add(d);
        }
    }

    @Override
    public final void onNext(T result) {
        callback.onNext(result);
    }

    @Override
    public final void onError(Throwable throwable) {
        Log.e("http_error", "error_msg:" + throwable.getMessage() + "\nerror_cause:" + throwable.getCause());
        String message = null;
        // Errors that are not ApiException are wrapped with code 400, so they reach the 400
        // branch. For example, a plain exception with message X raised while online shows X as its
        // toast.
        ApiException wrap = throwable instanceof ApiException ? (ApiException) throwable : new ApiException(400, throwable.getMessage(), null, throwable);
        String str = wrap.message;
        if (!NetworkUtils.isConnected()) {
            message = ResourceUtils.getString(R.string.toast_bad_network);
        } else if ("timeout".equals(str)) {
            message = ResourceUtils.getString(R.string.toast_timeout);
        } else {
            Integer num = wrap.code;
            boolean isBadRequest = true;
            if (num == null || num.intValue() != 400) {
                isBadRequest = false;
            }
            if (isBadRequest) {
                message = str;
            } else {
                boolean isUnauthorized = true;
                if (num == null || num.intValue() != 401) {
                    isUnauthorized = false;
                }
                if (isUnauthorized) {
                    SessionHolder.UserSession userSession = SessionHolder.session;
                    // A 401 while logged in ends the session and dispatches event 9 on the default
                    // EventBus. When logged out, the server message is shown, or a login prompt if
                    // that message is empty.
                    if (userSession.isLogin()) {
                        userSession.logout();
                        ServiceLoaderHelper.dispatchEvent(9, null, EventBus.getDefault());
                        message = ResourceUtils.getString(R.string.toast_unauthorized);
                    } else if (str == null || str.length() == 0) {
                        message = ResourceUtils.getString(R.string.toast_login_first);
                    } else {
                        message = str;
                    }
                } else if (num == null || num.intValue() != 403) {
                    if (num == null || num.intValue() != 404) {
                        // 406 和 422 不提示
                        if ((num == null || num.intValue() != 406) && (num == null || num.intValue() != 422)) {
                            if (num != null && num.intValue() == 429) {
                                message = ResourceUtils.getString(R.string.toast_too_many_requests);
                            } else {
                                message = ResourceUtils.getString(R.string.toast_server_error);
                            }
                        }
                    } else {
                        message = str;
                        ResourceUtils.getString(R.string.toast_not_found);
                    }
                } else {
                    message = str;
                    ResourceUtils.getString(R.string.toast_forbidden);
                }
            }
        }
        // A null or empty message produces no toast, but the callback below still receives the
        // error in every case.
        if (message != null && message.length() != 0) {
            ToastUtils.showShort(message);
        }
        callback.onError(wrap);
    }

    @Override
    public final void onComplete() {}
}
