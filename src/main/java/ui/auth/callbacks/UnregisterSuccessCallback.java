/*
 * Handles the result of the unregister request. On success it clears the button's requesting state
 * and may store a message in BarConfig. It then clears SessionHolder.userSession, dispatches event
 * 9 with the default EventBus and finishes the activity. On error it only clears the requesting
 * state.
 */
package ui.auth.callbacks;

import app.common.SessionHolder;
import app.immersion.BarConfig;
import app.network.ApiException;
import app.network.ResultCallback;
import app.navigation.ServiceLoaderHelper;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import tech.quamerel.ipoetry.model.BlankBean;
import tech.quamerel.ipoetry.ui.auth.AuthButtonView;
import tech.quamerel.ipoetry.ui.auth.Unregister1Activity;

public final class UnregisterSuccessCallback implements ResultCallback {

    public final Unregister1Activity activity;

    public UnregisterSuccessCallback(Unregister1Activity activity) {
        this.activity = activity;
    }

    @Override public final void onNext(Object any) {
        onSuccess(any);
    }

    @Override public final void onSuccess(Object any) {
        BlankBean blank = (BlankBean)any;
        AuthButtonView authButtonView = activity.confirmButton;
        Intrinsics.checkNotNull(authButtonView);
        authButtonView.setRequesting(false);

        if (Intrinsics.areEqual(blank == null ? null : blank.getType(), "toast")) {
            String message = blank.getMessage();
            if (!(message == null || message.length() == 0)) {
                // A non-empty "toast" message is not shown here. Instead it is kept in the static
                // BarConfig.sTag, with sEnabled set to true.
                BarConfig.sEnabled = true;
                String pendingMessage = blank.getMessage();
                Intrinsics.checkNotNull(pendingMessage);
                BarConfig.sTag = pendingMessage;
            }
        }
        // The session is cleared before event 9 goes to ServiceLoaderHelper and before the
        // activity finishes.
        SessionHolder.userSession.clear();
        ServiceLoaderHelper.dispatchEvent(9, null, EventBus.getDefault());

        activity.finish();
    }

    @Override public final void onError(ApiException e) {
        AuthButtonView authButtonView = activity.confirmButton;
        Intrinsics.checkNotNull(authButtonView);
        authButtonView.setRequesting(false);
    }
}
