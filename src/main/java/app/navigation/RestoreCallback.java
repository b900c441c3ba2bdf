/*
 * Handles the result of one restore request among several that share a pending counter. A success
 * uploads the order, saves any returned user to the session and posts event 10. Success and
 * failure both decrement the counter, and the callback that brings it to zero calls the listener's
 * onSuccess. The listener therefore fires once after the last request finishes, whatever the
 * outcomes.
 */
package app.navigation;

import app.common.SessionHolder;
import app.network.ApiException;
import app.network.ResultCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import org.greenrobot.eventbus.EventBus;
import tech.quamerel.ipoetry.model.RestoreBean;
import tech.quamerel.ipoetry.model.UserBean;

public final class RestoreCallback implements ResultCallback<UserBean> {

    /**
     * Shared with the sibling callbacks; it must start at the number of requests, or the listener
     * fires early or never.
     */
    public final Ref.IntRef pending;

    public final BillingManager repository;

    public final BillingManager.RestoreListener listener;

    public final RestoreBean restoreBean;

    @Override
    public final void onNext(UserBean userBean) {
        String orderNo = restoreBean.getOrderNo();
        String uid = restoreBean.getUid();
        // The order is uploaded even when userBean is null, so every restore record needs a uid.
        Intrinsics.checkNotNull(uid);
        BillingManager.uploadOrder(repository, orderNo, uid);
        if (userBean != null) {
            SessionHolder.session.save(userBean);
            ServiceLoaderHelper.dispatchEvent(10, null, EventBus.getDefault());
        }
        // Notify once every pending restore request has finished
        pending.element--;
        if (pending.element == 0) {
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    @Override
    public final void onError(ApiException apiException) {
        pending.element--;
        if (pending.element == 0) {
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    public RestoreCallback(BillingManager repository, RestoreBean restoreBean, Ref.IntRef counter, BillingManager.RestoreListener restoreListener) {
        this.repository = repository;
        this.restoreBean = restoreBean;
        this.pending = counter;
        this.listener = restoreListener;
    }
}
