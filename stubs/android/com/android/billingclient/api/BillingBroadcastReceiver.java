/*
 * Stand-in for Play Billing's BillingClient's internal broadcast receiver (com.android.billingclient:billing is not served on Maven
 * Central): only the members the app calls. Registered once (registered); the store's broadcasts carry nothing here, as no store runs.
 */
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BillingBroadcastReceiver extends BroadcastReceiver {
    public final BillingBroadcastManager manager;
    public boolean registered;

    public BillingBroadcastReceiver(BillingBroadcastManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
