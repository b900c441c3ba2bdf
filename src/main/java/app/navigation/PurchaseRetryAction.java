/*
 * Completion handler for consuming a purchase. It follows the same rule as acknowledging: every
 * code except 6 leads to loadUser.
 */
package app.navigation;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Objects;

import tech.quamerel.ipoetry.model.PurposeBean;

public final class PurchaseRetryAction {
    public final PurposeBean purposeBean;
    public final Purchase purchase;
    public final BillingManager manager;

    public PurchaseRetryAction(BillingManager manager, PurposeBean purposeBean, Purchase purchase) {
        this.manager = manager;
        this.purposeBean = purposeBean;
        this.purchase = purchase;
    }

    /**
     * The token comes from the stored purchase, and loadUser's default callback handles the
     * response.
     */
    public final void handleResult(BillingResult result, String consumedToken) {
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
