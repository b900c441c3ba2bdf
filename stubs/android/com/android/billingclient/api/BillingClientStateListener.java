/*
 * Stand-in for Play Billing's BillingClientStateListener (com.android.billingclient:billing is not served on Maven
 * Central): only the members the app calls. Told when the connection to the store is set up or lost.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
