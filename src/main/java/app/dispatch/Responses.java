package app.dispatch;

import com.android.billingclient.api.BillingResult;

/**
 * The billing result a request gets when its answer did not come in time (Play Billing's
 * internal SERVICE_TIMEOUT result, response code -3).
 */
public final class Responses {
    public static final BillingResult response = BillingResult.newBuilder().setResponseCode(-3)
            .setDebugMessage("Timeout communicating with service.").build();
}
