/*
 * Stand-in for Play Billing's AcknowledgePurchaseParams (com.android.billingclient:billing is not served on Maven
 * Central): only the members the app calls. The token of the purchase to acknowledge.
 */
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    public String purchaseToken;
}
