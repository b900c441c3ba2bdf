/*
 * Handles the logout request's outcome: errors are dropped, and a success result is only cast to
 * ResponseBean and checked for null, with nothing further done.
 */
package tech.quamerel.ipoetry.ui.setting;

import kotlin.jvm.internal.Intrinsics;

import app.network.ApiException;
import app.network.ResultCallback;

import tech.quamerel.ipoetry.model.ResponseBean;

public final class LogoutCallback implements ResultCallback {
    @Override
    public final void onError(ApiException apiException) {
    }

    public final void onSuccess(Object obj) {
        Intrinsics.checkNotNullParameter((ResponseBean) obj, "any");
    }

    // The request's result arrives here and goes on to onSuccess.
    @Override
    public final void onNext(Object obj) {
        onSuccess(obj);
    }
}
