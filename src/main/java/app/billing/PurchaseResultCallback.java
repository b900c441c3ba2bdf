package app.billing;

import android.util.Base64;

import com.android.billingclient.api.SkuDetails;

import d7.l_2;

import app.navigation.BillingManager;

import app.poem.ui.DelayedResetRunnable;
import app.poem.ui.WeakTaskRunnable;

import app.preference.PreferenceManager;

import app.dispatch.g_2;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.thread.q_2;

import t7.n_2;

import tech.quamerel.ipoetry.model.OrderBean;
import tech.quamerel.ipoetry.ui.member.MemberActivity;

/**
 * Receives product lookup results for one order and launches the purchase flow when they succeed.
 */
public final class PurchaseResultCallback implements BillingManager.ProductDetailsListener {
    public final WeakReference<MemberActivity> activityRef;
    public final OrderBean orderBean;

    @Override
    public final void onSkuDetails(j1.e_2 result, List<g_2> productDetails, List<SkuDetails> skuDetails) {
        MemberActivity memberActivity;
        Runnable weakTaskRunnable;
        q_2.o(result, "result");
        // Success needs result.a to be 0 and at least one non-empty list. Product details are used
        // whenever present; SKU details only when product details are null or empty.
        if (result.a == 0 && ((productDetails != null && !productDetails.isEmpty()) || (skuDetails != null && !skuDetails.isEmpty()))) {
            if (productDetails == null || productDetails.isEmpty()) {
                q_2.l(skuDetails);
                this.orderBean.setSkuDetails(l_2.B(skuDetails));
            }
            else {
                this.orderBean.setProductDetails(l_2.B(productDetails));
            }
            MemberActivity memberActivity2 = this.activityRef.get();
            // If the activity was collected meanwhile, no purchase flow is launched, but the order
            // bean has still been filled in.
            if (memberActivity2 != null) {
                OrderBean orderBean = this.orderBean;
                MemberActivity.Companion companion = MemberActivity.companion;
                BillingManager billingManager = BillingManager.billingUtils.getInstance();
                Objects.requireNonNull(billingManager);
                q_2.o(orderBean, "orderBean");
                String productId = orderBean.getProductId();
                String prefix = "s";
                if (productId != null && n_2.H(productId, "inapp")) {
                    prefix = "i";
                }
                PreferenceManager preferenceManager = PreferenceManager.getInstance();
                String string = preferenceManager.getString("uid");
                // A missing uid falls back to empty text, so encoding always has input.
                if (string == null) {
                    string = "";
                }
                Charset charset = t7.a_2.b;
                byte[] uidBytes = string.getBytes(charset);
                q_2.n(uidBytes, "this as java.lang.String).getBytes(charset)");
                // Flag 0 is Base64.DEFAULT.
                String encodedUid = Base64.encodeToString(uidBytes, 0);
                // For prefix "s" and order number "A1", the text "s/A1" is what gets encoded.
                byte[] orderBytes = (prefix + '/' + orderBean.getOrderNo()).getBytes(charset);
                q_2.n(orderBytes, "this as java.lang.String).getBytes(charset)");
                String encodedOrder = Base64.encodeToString(orderBytes, 0);
                j1.d_2 build;

                if (orderBean.getProductDetails() != null) {
                    g_2 details = orderBean.getProductDetails();
                    q_2.l(details);
                    ArrayList productDetailsParams = new ArrayList();
                    // Subscriptions with offer details also pass the first offer's a field; all
                    // other products pass only their details.
                    if (q_2.c("subs", details.d) && details.h != null) {
                        j1.d_2.b_2.a_2 newBuilder = new j1.d_2.b_2.a_2();
                        newBuilder.b(details);
                        List<g_2.d_2> subscriptionOfferDetails = details.h;
                        q_2.l(subscriptionOfferDetails);
                        newBuilder.b = subscriptionOfferDetails.get(0).a;
                        productDetailsParams.add(newBuilder.a());
                    } else {
                        j1.d_2.b_2.a_2 newBuilder2 = new j1.d_2.b_2.a_2();
                        newBuilder2.b(details);
                        productDetailsParams.add(newBuilder2.a());
                    }
                    j1.d_2.a_2 newBuilder3 = new j1.d_2.a_2();
                    newBuilder3.c = new ArrayList<>(productDetailsParams);
                    newBuilder3.a = encodedUid;
                    newBuilder3.b = encodedOrder;
                    build = newBuilder3.a();
                }
                else {
                    SkuDetails skuDetails2 = orderBean.getSkuDetails();
                    q_2.l(skuDetails2);
                    j1.d_2.a_2 newBuilder4 = new j1.d_2.a_2();
                    ArrayList skuDetailsList = new ArrayList();
                    skuDetailsList.add(skuDetails2);
                    newBuilder4.d = skuDetailsList;
                    newBuilder4.a = encodedUid;
                    newBuilder4.b = encodedOrder;
                    build = newBuilder4.a();
                }
                j1.b_2 billingClient = billingManager.billingClient;
                q_2.l(billingClient);
                billingClient.b(memberActivity2, build);
            }
            // Read again because the activity may have been collected during the launch. The
            // follow-up runnable runs on the UI thread.
            memberActivity = this.activityRef.get();
            if (memberActivity == null) {
                return;
            }
            weakTaskRunnable = new WeakTaskRunnable(this.activityRef, 1);
        } else {
            memberActivity = this.activityRef.get();
            if (memberActivity == null) {
                return;
            }
            weakTaskRunnable = new DelayedResetRunnable(this.activityRef, 1);
        }
        memberActivity.runOnUiThread(weakTaskRunnable);
    }

    public PurchaseResultCallback(OrderBean orderBean, WeakReference<MemberActivity> weakReference) {
        this.orderBean = orderBean;
        this.activityRef = weakReference;
    }
}
