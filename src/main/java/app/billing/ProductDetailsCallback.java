/*
 * Receives the billing library's product lookup for the member screen's plans and turns it into
 * priced plans. Each plan is matched by identifier against the returned details: the newer product
 * details are used when any are present, and the older SKU details otherwise. A matched plan gets
 * a formatted display price and the detail object attached. Matched plans are collected and handed
 * to the activity on its UI thread through UpdatePlansRunnable. A failed or empty lookup instead
 * clears the activity's selected plan and posts a DeferredTask.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;

import app.navigation.BillingManager;

import app.callback.DeferredTask;
import app.callback.UpdatePlansRunnable;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import tech.quamerel.ipoetry.model.PlanBean;
import tech.quamerel.ipoetry.ui.member.MemberActivity;

public final class ProductDetailsCallback implements BillingManager.ProductDetailsListener {
    /**
     * Held weakly so a lookup that finishes after the screen is gone does nothing instead of
     * touching a released activity.
     */
    public final WeakReference<MemberActivity> activityRef;
    /**
     * Plans to price; their objects are updated in place, and the matched ones are the same
     * objects placed in the list passed on.
     */
    public final List<PlanBean> plans;

    @Override
    public final void onSkuDetails(BillingResult result, List<ProductDetails> productDetails, List<SkuDetails> skuDetails) {
        Intrinsics.checkNotNullParameter(result, "result");
        final List updatedPlans = new ArrayList();
        // Response code 0 is the billing library's OK. Success also needs at least one non-empty
        // detail list, so an OK reply with nothing in it takes the failure path at the end.
        if (result.getResponseCode() == 0 && ((productDetails != null && !productDetails.isEmpty()) || (skuDetails != null && !skuDetails.isEmpty()))) {
            List<PlanBean> list = this.plans;
            // The SKU branch runs only when product details are null or empty, so when both lists
            // have entries the product details win and the SKU list is ignored.
            if (productDetails == null || productDetails.isEmpty()) {
                for (PlanBean planBean : list) {
                    Intrinsics.checkNotNull(skuDetails);
                    Iterator it = skuDetails.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        SkuDetails skuDetail = (SkuDetails) it.next();
                        if (Intrinsics.areEqual(planBean.getIdentifier(), skuDetail.getSku())) {
                            BillingManager.BillingUtils billingUtils = BillingManager.utils;
                            String price = skuDetail.parsedJson.optString("price");
                            Intrinsics.checkNotNullExpressionValue(price, "skuDetail.price");
                            String priceCurrencyCode = skuDetail.parsedJson.optString("price_currency_code");
                            Intrinsics.checkNotNullExpressionValue(priceCurrencyCode, "skuDetail.priceCurrencyCode");
                            // Fall back to the currency code when no symbol is known
                            String symbol = (String) billingUtils.getSymbols().get(priceCurrencyCode);
                            if (symbol == null) {
                                symbol = priceCurrencyCode;
                            }
                            planBean.setDiscountPrice(billingUtils.formatPrice(price, priceCurrencyCode, symbol));
                            planBean.setSkuDetails(skuDetail);
                            // Removing the matched detail means each detail prices at most one
                            // plan; if two plans share an identifier, the second one matches only
                            // a second detail with that id. The break right after ends the loop
                            // before the iterator is used again on the changed list. The caller's
                            // list is modified by this.
                            skuDetails.remove(skuDetail);
                            updatedPlans.add(planBean);
                            break;
                        }
                    }
                }
            } else {
                for (PlanBean planBean2 : list) {
                    Iterator it2 = productDetails.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        ProductDetails productDetail = (ProductDetails) it2.next();
                        if (Intrinsics.areEqual(planBean2.getIdentifier(), productDetail.getProductId())) {
                            BillingManager.BillingUtils billingUtils = BillingManager.utils;
                            String formattedPrice;
                            String currencyCode;
                            String symbol;
                            String discountPrice;
                            // Three cases by product type. An in-app product with a one-time offer
                            // is priced from that offer in the else branch below. A subscription
                            // is priced from its first offer. Anything else, including an in-app
                            // product without a one-time offer, gets a null price.
                            if (!Intrinsics.areEqual("inapp", productDetail.getProductType()) || productDetail.getOneTimePurchaseOfferDetails() == null) {
                                if (Intrinsics.areEqual("subs", productDetail.getProductType())) {
                                    List offers = productDetail.getSubscriptionOfferDetails();
                                    if (offers != null) {
                                        // Subscriptions take their price from the first phase of the first offer
                                        ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) offers.get(0);
                                        ProductDetails.PricingPhases phases;
                                        ArrayList phaseList;
                                        ProductDetails.PricingPhase phase;
                                        // Offer, phases, phase list and first phase may each be
                                        // null; any null gives a null formatted price instead of
                                        // an exception. The second chain below walks the same path
                                        // again to get the currency code.
                                        if (offer != null && (phases = offer.getPricingPhases()) != null && (phaseList = phases.getPricingPhaseList()) != null
                                                && (phase = (ProductDetails.PricingPhase) phaseList.get(0)) != null) {
                                            formattedPrice = phase.getFormattedPrice();
                                        } else {
                                            formattedPrice = null;
                                        }
                                        List offers1 = productDetail.getSubscriptionOfferDetails();
                                        ProductDetails.SubscriptionOfferDetails offer1;
                                        ProductDetails.PricingPhases phases1;
                                        ArrayList phaseList1;
                                        ProductDetails.PricingPhase phase1;
                                        if (offers1 != null && (offer1 = (ProductDetails.SubscriptionOfferDetails) offers1.get(0)) != null && (phases1 = offer1.getPricingPhases()) != null
                                                && (phaseList1 = phases1.getPricingPhaseList()) != null && (phase1 = (ProductDetails.PricingPhase) phaseList1.get(0)) != null) {
                                            currencyCode = phase1.getPriceCurrencyCode();
                                        } else {
                                            currencyCode = null;
                                        }
                                        symbol = (String) billingUtils.getSymbols().get(currencyCode);
                                        if (symbol == null) {
                                            symbol = currencyCode;
                                        }
                                        discountPrice = billingUtils.formatPrice(formattedPrice, currencyCode, symbol);
                                    } else {
                                        discountPrice = null;
                                    }
                                } else {
                                    discountPrice = null;
                                }
                            } else {
                                ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = productDetail.getOneTimePurchaseOfferDetails();
                                formattedPrice = oneTimeOffer == null ? null : oneTimeOffer.getFormattedPrice();
                                ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer1 = productDetail.getOneTimePurchaseOfferDetails();
                                if (oneTimeOffer1 == null) {
                                    currencyCode = null;
                                } else {
                                    currencyCode = oneTimeOffer1.getPriceCurrencyCode();
                                }
                                symbol = (String) billingUtils.getSymbols().get(currencyCode);
                                if (symbol == null) {
                                    symbol = currencyCode;
                                }
                                discountPrice = billingUtils.formatPrice(formattedPrice, currencyCode, symbol);
                            }
                            // A plan whose product type yielded no price still counts as matched:
                            // its discount price is set to null and it is added to the updated
                            // list.
                            planBean2.setDiscountPrice(discountPrice);
                            planBean2.setProductDetails(productDetail);
                            productDetails.remove(productDetail);
                            updatedPlans.add(planBean2);
                            break;
                        }
                    }
                }
            }
            // The plan update is posted with runOnUiThread so the activity's views change on its
            // UI thread. If the activity is already gone, the priced plans are dropped.
            MemberActivity memberActivity = this.activityRef.get();
            if (memberActivity != null) {
                memberActivity.runOnUiThread(new UpdatePlansRunnable(this.activityRef, updatedPlans, 1));
                return;
            }
            return;
        }
        // Failure path, reached on a non-OK code or when neither list has details. The weak
        // reference is read separately for each step, because the activity may be released between
        // the two reads.
        MemberActivity memberActivity2 = this.activityRef.get();
        if (memberActivity2 != null) {
            memberActivity2.selectedPlan = null;
        }
        MemberActivity memberActivity3 = this.activityRef.get();
        if (memberActivity3 != null) {
            memberActivity3.runOnUiThread(new DeferredTask(this.activityRef, 4));
        }
    }

    public ProductDetailsCallback(List<PlanBean> list, WeakReference<MemberActivity> weakReference) {
        this.plans = list;
        this.activityRef = weakReference;
    }
}
