package app.dispatch;

import app.navigation.PurchaseRetryAction;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.ConsumeParams;

import viewer.ForwardingCallback;

/**
 * A billing request run by BillingClientImpl.executeAsync. kind 0 asks the store for the purchases
 * of one product type (params is the type) and hands them to the purchases callback; kind 1 consumes
 * a purchase (params is its ConsumeParams) and tells the consume action.
 */
public final class PurchasesRequest extends ProductRequest {

    public PurchasesRequest(BillingClientImpl client, Object params, Object listener, int kind) {
        super(client, params, listener, kind);
    }

    @Override
    public final Object call() {
        if (kind == 0) {
            ((ForwardingCallback) listener).submitItems(BillingResults.OK, client.queryPurchases((String) params));
        } else {
            String token = ((ConsumeParams) params).purchaseToken;
            ((PurchaseRetryAction) listener).handleResult(client.consume(token), token);
        }
        return null;
    }
}
