/*
 * Handles the result of the login email request. On success it clears the confirm button's
 * requesting state, shows the result's message as a toast when its type is "toast", and starts
 * CodeActivity with the email under the "email" extra. On error it only clears the requesting
 * state.
 */
package ui.auth.callbacks;

import android.content.Context;
import android.content.Intent;

import app.network.ApiException;
import app.network.ResultCallback;

import com.blankj.utilcode.util.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

import tech.quamerel.ipoetry.model.BlankBean;
import tech.quamerel.ipoetry.ui.auth.AuthButtonView;
import tech.quamerel.ipoetry.ui.auth.CodeActivity;
import tech.quamerel.ipoetry.ui.auth.LoginActivity;

/** 请求验证码 追踪 请求验证码 */
public final class LoginSuccessCallback implements ResultCallback {

    public final LoginActivity activity;
    public final String email;

    public LoginSuccessCallback(LoginActivity activity, String email) {
        this.activity = activity;
        this.email    = email;
    }

    @Override public final void onNext(Object any) {
        onSuccess(any);
    }

    @Override public final void onSuccess(Object any) {
        BlankBean blank = (BlankBean)any;
        AuthButtonView authButtonView = activity.confirmButtonView;
        Intrinsics.checkNotNull(authButtonView);
        authButtonView.setRequesting(false);

        // A null result or any other type skips the toast but still opens the next screen. A
        // "toast" type with an empty message shows nothing.
        if (Intrinsics.areEqual(blank == null ? null : blank.getType(), "toast")) {
            String message = blank.getMessage();
            if (!(message == null || message.length() == 0)) {
                ToastUtils.showShort(blank.getMessage());
            }
        }
        Context context = activity;
        String emailExtra = email;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(emailExtra, "email");
        // This callback does not finish LoginActivity; it only launches CodeActivity from it.
        Intent intent = new Intent(context, CodeActivity.class);
        intent.putExtra("email", emailExtra);
        context.startActivity(intent);
    }

    @Override public final void onError(ApiException e) {
        AuthButtonView authButtonView = activity.confirmButtonView;
        Intrinsics.checkNotNull(authButtonView);
        authButtonView.setRequesting(false);
    }
}
