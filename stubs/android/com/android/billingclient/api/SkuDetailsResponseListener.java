/*
 * Stand-in for Play Billing's SkuDetailsResponseListener (com.android.billingclient:billing is not served on Maven
 * Central): only the members the app calls. Gets the answer of querySkuDetailsAsync.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
