package app.callback;

import app.navigation.BillingManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * The product-details answer of a billing query (kind 2): handed to the app's listener with the
 * product details and no sku details.
 */
public final class DetailsCallback {
    public final BillingManager.ProductDetailsListener listener;
    public final int kind;

    public DetailsCallback(BillingManager.ProductDetailsListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    public final void deliver(BillingResult result, List<ProductDetails> productDetails) {
        listener.onSkuDetails(result, productDetails, null);
    }
}
