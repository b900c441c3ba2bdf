/*
 * Stand-in for Play Billing's PurchasesUpdatedListener (com.android.billingclient:billing is not served on Maven
 * Central): only the members the app calls. Told of the purchases a billing flow ends with.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
