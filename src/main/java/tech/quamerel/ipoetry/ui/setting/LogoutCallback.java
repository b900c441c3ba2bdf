package tech.quamerel.ipoetry.ui.setting;

import kotlin.jvm.internal.Intrinsics;

import app.network.ApiException;
import app.network.ResultCallback;

import response.BaseResponse;

/**
 * Both outcomes are ignored. onSuccess only throws if the result is null or not a BaseResponse.
 */
public final class LogoutCallback implements ResultCallback {
    @Override
    public final void onError(ApiException apiException) {
    }

    @Override
    public final void onSuccess(Object obj) {
        Intrinsics.checkNotNullParameter((BaseResponse) obj, "any");
    }
}
