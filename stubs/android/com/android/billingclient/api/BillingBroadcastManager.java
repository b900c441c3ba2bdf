/*
 * Stand-in for Play Billing's BillingClient's internal broadcast manager (com.android.billingclient:billing is not served on Maven
 * Central): only the members the app calls. It holds the app context and the receiver of the store's purchase broadcasts.
 */
package com.android.billingclient.api;

import android.content.Context;

public final class BillingBroadcastManager {
    public final Context context;
    public final BillingBroadcastReceiver receiver;

    public BillingBroadcastManager(Context context) {
        this.context = context;
        this.receiver = new BillingBroadcastReceiver(this);
    }
}
