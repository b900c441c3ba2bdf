package ui.auth.callbacks;

import app.common.SessionHolder;
import app.immersion.ImmersionProxyImpl;
import app.network.ApiException;
import app.network.ResultCallback;
import app.navigation.ServiceLoaderHelper;

import app.thread.q_2;

import eventbus.b_2;

import tech.quamerel.ipoetry.model.BlankBean;
import tech.quamerel.ipoetry.ui.auth.AuthButtonView;
import tech.quamerel.ipoetry.ui.auth.Unregister1Activity;

public final class UnregisterSuccessCallback implements ResultCallback {

    public final Unregister1Activity activity;

    public UnregisterSuccessCallback(Unregister1Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs in this order: reset the button, store any message, clear the session, dispatch event
     * 9, finish.
     */
    @Override public final void onSuccess(Object any) {
        BlankBean blank = (BlankBean)any;
        AuthButtonView authButtonView = activity.confirmButton;
        q_2.l(authButtonView);
        authButtonView.setRequesting(false);

        if (q_2.c(blank == null ? null : blank.getType(), "toast")) {
            String message = blank.getMessage();
            if (!(message == null || message.length() == 0)) {
                // The message is not shown here. It is stored in ImmersionProxyImpl, and the flag
                // is set before the text.
                ImmersionProxyImpl.hasPendingMessage = true;
                String pendingMessage = blank.getMessage();
                q_2.l(pendingMessage);
                ImmersionProxyImpl.pendingMessage = pendingMessage;
            }
        }
        SessionHolder.instance.clear();
        ServiceLoaderHelper.dispatchEvent(9, null, b_2.b());

        activity.finish();
    }

    /**
     * Failure only resets the button. The session is left as it was.
     */
    @Override public final void onError(ApiException e) {
        AuthButtonView authButtonView = activity.confirmButton;
        q_2.l(authButtonView);
        authButtonView.setRequesting(false);
    }
}
