/*
 * Stand-in for Google Play Billing's SkuDetails (the billing library is not served by Maven
 * Central and Play Billing cannot run here). Only the members the app calls are written: the
 * product's id and its parsed JSON (price, price_currency_code, type), as the store answers it.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    /** The parsed details JSON; the app reads "price" and "price_currency_code" from it. */
    public final JSONObject parsedJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.parsedJson = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }
}
