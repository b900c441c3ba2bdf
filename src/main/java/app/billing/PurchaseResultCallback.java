/*
 * Completes a purchase after the billing library returns details for the single product of a
 * created order. On success it stores the first detail on the order and builds billing flow params
 * carrying the Base64-encoded user id and order reference. It then launches the billing flow from
 * the activity and posts a WeakTaskRunnable. On failure it posts a DelayedResetRunnable instead.
 * Each step that needs the activity is skipped once the weak reference has been cleared.
 */
package app.billing;

import android.util.Base64;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;

import kotlin.collections.CollectionsKt;

import app.navigation.BillingManager;

import app.poem.ui.DelayedResetRunnable;
import app.poem.ui.WeakTaskRunnable;

import util.PreferenceManager;


import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import tech.quamerel.ipoetry.model.OrderBean;
import tech.quamerel.ipoetry.ui.member.MemberActivity;

public final class PurchaseResultCallback implements BillingManager.ProductDetailsListener {
    public final WeakReference<MemberActivity> activityRef;
    public final OrderBean orderBean;

    @Override
    public final void onSkuDetails(BillingResult result, List<ProductDetails> productDetails, List<SkuDetails> skuDetails) {
        MemberActivity memberActivity;
        Runnable weakTaskRunnable;
        Intrinsics.checkNotNullParameter(result, "result");
        // Only the first element of the chosen list is kept, since the query asked for one product
        // id. Product details are preferred over SKU details when both lists are non-empty.
        if (result.getResponseCode() == 0 && ((productDetails != null && !productDetails.isEmpty()) || (skuDetails != null && !skuDetails.isEmpty()))) {
            if (productDetails == null || productDetails.isEmpty()) {
                Intrinsics.checkNotNull(skuDetails);
                this.orderBean.setSkuDetails(CollectionsKt.first(skuDetails));
            }
            else {
                this.orderBean.setProductDetails(CollectionsKt.first(productDetails));
            }
            MemberActivity memberActivity2 = this.activityRef.get();
            if (memberActivity2 != null) {
                OrderBean orderBean = this.orderBean;
                MemberActivity.Companion companion = MemberActivity.companion;
                BillingManager billingManager = BillingManager.billingUtils.getInstance();
                Objects.requireNonNull(billingManager);
                Intrinsics.checkNotNullParameter(orderBean, "orderBean");
                String productId = orderBean.getProductId();
                // The order reference is a prefix, a slash and the order number. Example: product
                // id "gold_inapp" with order number "A7" gives "i/A7", while any id without
                // "inapp", or a null id, gives "s/A7". The match is case-sensitive because the
                // ignore-case argument is false.
                String prefix = "s";
                if (productId != null && StringsKt.contains(productId, "inapp", false)) {
                    prefix = "i";
                }
                PreferenceManager preferenceManager = PreferenceManager.getInstance();
                String string = preferenceManager.getString("uid");
                // A missing stored uid is replaced by an empty string so the byte conversion and
                // encoding never receive null.
                if (string == null) {
                    string = "";
                }
                Charset charset = Charsets.UTF_8;
                byte[] uidBytes = string.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(uidBytes, "this as java.lang.String).getBytes(charset)");
                // Flag 0 is Android's default Base64 mode. Both encoded values go into the account
                // id and profile id fields of the flow params below.
                String encodedUid = Base64.encodeToString(uidBytes, 0);
                byte[] orderBytes = (prefix + '/' + orderBean.getOrderNo()).getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(orderBytes, "this as java.lang.String).getBytes(charset)");
                String encodedOrder = Base64.encodeToString(orderBytes, 0);
                BillingFlowParams build;

                // The product-details path is used whenever the order holds product details.
                // Otherwise the SKU detail stored above must be present, which checkNotNull
                // enforces.
                if (orderBean.getProductDetails() != null) {
                    ProductDetails details = orderBean.getProductDetails();
                    Intrinsics.checkNotNull(details);
                    ArrayList productDetailsParams = new ArrayList();
                    // A subscription is sent with the offer token of its first offer. Any other
                    // product, or a subscription without an offer list, is sent without a token.
                    if (Intrinsics.areEqual("subs", details.getProductType()) && details.getSubscriptionOfferDetails() != null) {
                        BillingFlowParams.ProductDetailsParams.Builder newBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                        newBuilder.setProductDetails(details);
                        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = details.getSubscriptionOfferDetails();
                        Intrinsics.checkNotNull(subscriptionOfferDetails);
                        newBuilder.setOfferToken(subscriptionOfferDetails.get(0).getOfferToken());
                        productDetailsParams.add(newBuilder.build());
                    } else {
                        BillingFlowParams.ProductDetailsParams.Builder newBuilder2 = BillingFlowParams.ProductDetailsParams.newBuilder();
                        newBuilder2.setProductDetails(details);
                        productDetailsParams.add(newBuilder2.build());
                    }
                    BillingFlowParams.Builder newBuilder3 = BillingFlowParams.newBuilder();
                    newBuilder3.setProductDetailsParamsList(new ArrayList<>(productDetailsParams));
                    newBuilder3.setObfuscatedAccountId(encodedUid);
                    newBuilder3.setObfuscatedProfileId(encodedOrder);
                    build = newBuilder3.build();
                }
                else {
                    SkuDetails skuDetails2 = orderBean.getSkuDetails();
                    Intrinsics.checkNotNull(skuDetails2);
                    BillingFlowParams.Builder newBuilder4 = BillingFlowParams.newBuilder();
                    ArrayList skuDetailsList = new ArrayList();
                    skuDetailsList.add(skuDetails2);
                    newBuilder4.setSkuDetailsList(skuDetailsList);
                    newBuilder4.setObfuscatedAccountId(encodedUid);
                    newBuilder4.setObfuscatedProfileId(encodedOrder);
                    build = newBuilder4.build();
                }
                // checkNotNull throws if the billing manager's client has not been created yet.
                BillingClientImpl billingClient = billingManager.billingClient;
                Intrinsics.checkNotNull(billingClient);
                billingClient.launchBillingFlow(memberActivity2, build);
            }
            // The activity is looked up again after the launch; if it has been released by now, no
            // runnable is posted.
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
