/*
 * Handles the result of the code screen's request. On success it clears the confirm button's
 * requesting state, saves the email under "last_login_email", dispatches event 8 with the default
 * EventBus and finishes the activity. On error it only clears the requesting state.
 */
package ui.auth.callbacks;

import com.blankj.utilcode.util.SPUtils;

import app.navigation.ServiceLoaderHelper;
import app.network.ApiException;
import app.network.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import tech.quamerel.ipoetry.model.UserBean;
import tech.quamerel.ipoetry.ui.auth.AuthButtonView;
import tech.quamerel.ipoetry.ui.auth.CodeActivity;

/** 处理 验证码 结果（包含成功与失败）的回调 */
public final class CodeActivityCallback implements ResultCallback {

    public final CodeActivity activity;

    public CodeActivityCallback(CodeActivity activity) {
        this.activity = activity;
    }

    @Override public final void onNext(Object any) {
        onSuccess(any);
    }

    @Override public final void onSuccess(Object any) {
        // The result must be a UserBean, or the cast fails, but none of its contents are read.
        Intrinsics.checkNotNullParameter((UserBean) any, "any");

        AuthButtonView authButtonView = activity.confirmButton;
        Intrinsics.checkNotNull(authButtonView);
        authButtonView.setRequesting(false);

        String email = activity.email;
        // activity.email must be set before a success arrives, or this check throws before
        // anything is saved.
        Intrinsics.checkNotNull(email);
        SPUtils.getInstance().put("last_login_email", email);

        ServiceLoaderHelper.dispatchEvent(8, null, EventBus.getDefault());

        activity.finish();
    }

    @Override public final void onError(ApiException e) {
        AuthButtonView authButtonView = activity.confirmButton;
        Intrinsics.checkNotNull(authButtonView);
        authButtonView.setRequesting(false);
    }
}
