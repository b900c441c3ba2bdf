/*
 * Stand-in for Play Billing's BillingClient's internal service connection (com.android.billingclient:billing is not served on Maven
 * Central): only the members the app calls. When the bind to the store's billing service connects (a test can make a service resolve and bind), the client counts as connected and the state listener hears OK; a lost connection puts it back to disconnected.
 */
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BillingServiceConnection implements ServiceConnection {
    private final BillingClientImpl client;
    private final BillingClientStateListener listener;

    public BillingServiceConnection(BillingClientImpl client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.clientState = 2;
        client.acknowledgeSupported = true;
        client.productDetailsSupported = true;
        listener.onBillingSetupFinished(BillingResults.OK);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.clientState = 0;
        listener.onBillingServiceDisconnected();
    }
}
