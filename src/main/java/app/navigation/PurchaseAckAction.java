/*
 * Completion handler for acknowledging a purchase. For any result code except 6 it calls loadUser
 * with the purchase's order, token and uid.
 */
package app.navigation;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Objects;

import tech.quamerel.ipoetry.model.PurposeBean;

public final class PurchaseAckAction {
    public final PurposeBean purposeBean;
    public final Purchase purchase;
    public final BillingManager manager;

    public PurchaseAckAction(BillingManager manager, PurposeBean purposeBean, Purchase purchase) {
        this.manager = manager;
        this.purposeBean = purposeBean;
        this.purchase = purchase;
    }

    /**
     * For example, OK (0) and a disconnected result both call loadUser, and only code 6 stops it.
     */
    public final void handleResult(BillingResult result) {
        // 6 is the billing error response
        if (result.getResponseCode() != 6) {
            String orderNo = purposeBean.getOrderNo();
            Objects.requireNonNull(orderNo);
            String purchaseToken = purchase.getPurchaseToken();
            String uid = purposeBean.getUid();
            Objects.requireNonNull(uid);
            manager.loadUser(orderNo, purchaseToken, uid, null);
        }
    }
}
