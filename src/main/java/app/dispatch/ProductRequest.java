package app.dispatch;

import app.callback.DetailsCallback;
import app.navigation.PurchaseAckAction;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.concurrent.Callable;

/**
 * A billing request run by BillingClientImpl.executeAsync. kind 0 acknowledges a purchase (params is
 * its AcknowledgePurchaseParams) and tells the acknowledge action; kind 1 asks the store for product
 * details (params is the QueryProductDetailsParams) and hands them to the details callback.
 */
public class ProductRequest implements Callable<Object> {
    public final BillingClientImpl client;
    public final Object params;
    public final Object listener;
    public final int kind;

    public ProductRequest(BillingClientImpl client, Object params, Object listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 0) {
            ((PurchaseAckAction) listener).handleResult(client.acknowledge(((AcknowledgePurchaseParams) params).purchaseToken));
        } else {
            ((DetailsCallback) listener).deliver(BillingResults.OK, client.queryProductDetails((QueryProductDetailsParams) params));
        }
        return null;
    }
}
