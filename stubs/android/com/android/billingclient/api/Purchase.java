/*
 * Stand-in for Play Billing's Purchase (com.android.billingclient:billing is not served on Maven
 * Central): only the members the app calls. A purchase is its JSON (orderId, productId,
 * purchaseToken, purchaseState, obfuscatedAccountId, obfuscatedProfileId, acknowledged), as Play
 * hands it over; only the billing stand-in's test hook makes one (see BillingClientImpl).
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    /** The parsed purchase JSON, read by the app for the obfuscated ids and the state. */
    public final JSONObject parsedJson;
    private final String originalJson;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPurchaseToken() {
        return parsedJson.optString("token", parsedJson.optString("purchaseToken"));
    }

    public String getProductId() {
        return parsedJson.optString("productId");
    }
}
