/*
 * Stand-in for Play Billing's SkuDetailsParams (com.android.billingclient:billing is not served on Maven
 * Central): only the members the app calls. The product type and the ids asked for.
 */
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsParams {
    public String skuType;
    public List<String> skusList;
}
