/*
 * Handles the reply to an order-creation request from the member screen. A failed request, or a
 * reply with no order number, re-enables the buy button. A usable order takes the selected plan's
 * identifier as its product id. That single id is then looked up with the billing manager, whose
 * answer goes to a PurchaseResultCallback holding the order and a weak reference to the activity.
 */
package app.billing;

import com.blankj.utilcode.util.ToastUtils;

import app.navigation.BillingManager;

import app.network.ApiException;
import app.network.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.OrderBean;
import tech.quamerel.ipoetry.model.PlanBean;
import tech.quamerel.ipoetry.ui.auth.AuthButtonView;
import tech.quamerel.ipoetry.ui.member.MemberActivity;

public final class CreateOrderCallback implements ResultCallback {
    public final MemberActivity activity;

    /**
     * Any request failure only clears the buy button's requesting state so the user can try again;
     * no message is shown on this path.
     */
    @Override
    public final void onError(ApiException errorCode) {
        AuthButtonView buyButton = this.activity.buyButton;
        Intrinsics.checkNotNull(buyButton);
        buyButton.setRequesting(false);
    }

    @Override
    public final void onNext(Object obj) {
        OrderBean bean = (OrderBean) obj;
        MemberActivity activity = this.activity;
        MemberActivity.Companion companion = MemberActivity.companion;
        Objects.requireNonNull(activity);
        String orderNo = null;
        if (bean != null) {
            orderNo = bean.getOrderNo();
        }
        // A null bean, a null order number and an empty order number all count as failure, so no
        // product query starts without an order to attach the purchase to.
        if (orderNo == null || orderNo.length() == 0) {
            ToastUtils.showShort(R.string.toast_member_create_order_failed);
            AuthButtonView buyButton = activity.buyButton;
            Intrinsics.checkNotNull(buyButton);
            buyButton.setRequesting(false);
            return;
        }
        Intrinsics.checkNotNull(bean);
        PlanBean selectedPlan = activity.selectedPlan;
        Intrinsics.checkNotNull(selectedPlan);
        bean.setProductId(selectedPlan.getIdentifier());
        // From here on the activity is held weakly, so a billing answer that arrives late does not
        // keep a closed screen alive.
        WeakReference<MemberActivity> activityRef = new WeakReference<>(activity);
        BillingManager billingManager = BillingManager.billingUtils.getInstance();
        String[] productIds = new String[1];
        String productId = bean.getProductId();
        Intrinsics.checkNotNull(productId);
        productIds[0] = productId;
        // The list holds exactly one id, which is why the purchase callback later uses only the
        // first returned detail.
        billingManager.querySkuDetails(new ArrayList<>(Arrays.asList(productIds)), new PurchaseResultCallback(bean, activityRef));
    }

    public CreateOrderCallback(MemberActivity memberActivity) {
        this.activity = memberActivity;
    }
}
