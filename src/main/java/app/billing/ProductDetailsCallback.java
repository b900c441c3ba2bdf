package app.billing;

import com.android.billingclient.api.SkuDetails;

import app.navigation.BillingManager;

import app.callback.DeferredTask;
import app.callback.UpdatePlansRunnable;

import app.dispatch.g_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.thread.q_2;

import tech.quamerel.ipoetry.model.PlanBean;
import tech.quamerel.ipoetry.ui.member.MemberActivity;

/**
 * Copies prices and store details into the plans that match a returned product, then hands the
 * matched plans to the activity.
 */
public final class ProductDetailsCallback implements BillingManager.ProductDetailsListener {
    public final WeakReference<MemberActivity> activityRef;
    public final List<PlanBean> plans;

    @Override
    public final void onSkuDetails(j1.e_2 result, List<g_2> productDetails, List<SkuDetails> skuDetails) {
        q_2.o(result, "result");
        final List updatedPlans = new ArrayList();
        // Anything other than result.a being 0 with a non-empty list goes to the failure path at
        // the end, which clears the selected plan.
        if (result.a == 0 && ((productDetails != null && !productDetails.isEmpty()) || (skuDetails != null && !skuDetails.isEmpty()))) {
            List<PlanBean> list = this.plans;
            // SKU details are used only when no product details came back.
            if (productDetails == null || productDetails.isEmpty()) {
                // Plans with no matching entry keep their old values and are left out of
                // updatedPlans.
                for (PlanBean planBean : list) {
                    q_2.l(skuDetails);
                    Iterator it = skuDetails.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        SkuDetails skuDetail = (SkuDetails) it.next();
                        if (q_2.c(planBean.getIdentifier(), skuDetail.a())) {
                            BillingManager.Companion billingUtils = BillingManager.billingUtils;
                            String price = skuDetail.b.optString("price");
                            q_2.n(price, "skuDetail.price");
                            String priceCurrencyCode = skuDetail.b.optString("price_currency_code");
                            q_2.n(priceCurrencyCode, "skuDetail.priceCurrencyCode");
                            // Fall back to the currency code when no symbol is known
                            String symbol = (String) billingUtils.getSymbols().get(priceCurrencyCode);
                            if (symbol == null) {
                                symbol = priceCurrencyCode;
                            }
                            planBean.setDiscountPrice(billingUtils.formatPrice(price, priceCurrencyCode, symbol));
                            planBean.setSkuDetails(skuDetail);
                            // The caller's list loses the matched entry so no later plan can claim
                            // it. Breaking right after stops the iterator from touching the
                            // changed list.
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
                        g_2 productDetail = (g_2) it2.next();
                        if (q_2.c(planBean2.getIdentifier(), productDetail.c)) {
                            BillingManager.Companion billingUtils = BillingManager.billingUtils;
                            String formattedPrice;
                            String currencyCode;
                            String symbol;
                            String discountPrice;
                            // One-time products with offer details take their price from that
                            // offer, subscriptions from their first offer. Anything else ends with
                            // a null discount price.
                            if (!q_2.c("inapp", productDetail.d) || productDetail.a() == null) {
                                if (q_2.c("subs", productDetail.d)) {
                                    List offers = productDetail.h;
                                    if (offers != null) {
                                        // Subscriptions take their price from the first phase of the first offer
                                        g_2.d_2 offer = (g_2.d_2) offers.get(0);
                                        g_2.c_2 phases;
                                        ArrayList phaseList;
                                        g_2.b_2 phase;
                                        if (offer != null && (phases = offer.b) != null && (phaseList = phases.a) != null
                                                && (phase = (g_2.b_2) phaseList.get(0)) != null) {
                                            formattedPrice = phase.a;
                                        } else {
                                            formattedPrice = null;
                                        }
                                        // The offer chain is walked again for the currency code;
                                        // any missing link leaves it null.
                                        List offers1 = productDetail.h;
                                        g_2.d_2 offer1;
                                        g_2.c_2 phases1;
                                        ArrayList phaseList1;
                                        g_2.b_2 phase1;
                                        if (offers1 != null && (offer1 = (g_2.d_2) offers1.get(0)) != null && (phases1 = offer1.b) != null
                                                && (phaseList1 = phases1.a) != null && (phase1 = (g_2.b_2) phaseList1.get(0)) != null) {
                                            currencyCode = phase1.b;
                                        } else {
                                            currencyCode = null;
                                        }
                                        // A missing symbol falls back to the code itself, as in
                                        // the SKU branch.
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
                                g_2.a_2 oneTimeOffer = productDetail.a();
                                formattedPrice = oneTimeOffer == null ? null : oneTimeOffer.a;
                                g_2.a_2 oneTimeOffer1 = productDetail.a();
                                if (oneTimeOffer1 == null) {
                                    currencyCode = null;
                                } else {
                                    currencyCode = oneTimeOffer1.b;
                                }
                                symbol = (String) billingUtils.getSymbols().get(currencyCode);
                                if (symbol == null) {
                                    symbol = currencyCode;
                                }
                                discountPrice = billingUtils.formatPrice(formattedPrice, currencyCode, symbol);
                            }
                            // Set even when null, overwriting any earlier price.
                            planBean2.setDiscountPrice(discountPrice);
                            planBean2.setProductDetails(productDetail);
                            // Same removal rule as the SKU branch: one product per plan, and the
                            // iterator is not used afterwards.
                            productDetails.remove(productDetail);
                            updatedPlans.add(planBean2);
                            break;
                        }
                    }
                }
            }
            // Only matched plans are posted. An empty list is still posted when nothing matched.
            MemberActivity memberActivity = this.activityRef.get();
            if (memberActivity != null) {
                memberActivity.runOnUiThread(new UpdatePlansRunnable(this.activityRef, updatedPlans, 1));
                return;
            }
            return;
        }
        // Failure clears the selection before queuing DeferredTask. Both steps are skipped
        // silently once the activity is collected.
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
