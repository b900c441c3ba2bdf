/*
 * Stand-in for Play Billing's BillingClientImpl (com.android.billingclient:billing is not served on
 * Maven Central, and no Play Store runs here): only the members the app calls, many of which the
 * app's code reads directly because the library's own methods were inlined into it.
 *
 * It answers unpaid. It is connected only when the bind to the store's billing service succeeds
 * (the app's code resolves and binds "com.android.vending" itself; without a store the client stays
 * disconnected). Product details come from its own price table (setProduct may change it); a
 * billing flow ends with USER_CANCELED and no purchase, unless a test queued a purchase for that
 * product with queuePurchase: then the flow ends OK with that purchase (carrying the flow's
 * obfuscated account and profile ids), which the store then owns until it is consumed.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingClientImpl {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int clientState;
    public final String versionName = "5.2.1";
    public final BillingBroadcastManager broadcastManager;
    public final Context applicationContext;
    public ServiceConnection serviceConnection;
    public boolean acknowledgeSupported;
    public boolean productDetailsSupported;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler uiThreadHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** product id -> {formatted price, currency code}; the store's price table. */
    private static final Map<String, String[]> products = new LinkedHashMap<>();
    /** product ids for which the next billing flow ends in a purchase (test hook only). */
    private static final Set<String> queuedPurchases = new HashSet<>();
    /** purchases the store holds (made through a flow, not consumed yet). */
    private static final List<Purchase> owned = new ArrayList<>();

    static {
        setProduct("ipoetry.member.month", "$1.99", "USD");
        setProduct("ipoetry.member.year", "$14.99", "USD");
        setProduct("ipoetry.member.lifetime", "$39.99", "USD");
    }

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.applicationContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.purchasesUpdatedListener = listener;
        this.broadcastManager = new BillingBroadcastManager(applicationContext);
    }

    /** The store's price for a product id (a test may set other products or prices). */
    public static synchronized void setProduct(String productId, String formattedPrice, String currencyCode) {
        products.put(productId, new String[]{formattedPrice, currencyCode});
    }

    /** Test hook: the next billing flow for this product ends with a purchase instead of USER_CANCELED. */
    public static synchronized void queuePurchase(String productId) {
        queuedPurchases.add(productId);
    }

    public boolean isReady() {
        return clientState == 2 && serviceConnection != null;
    }

    public Handler getUiThreadHandler() {
        return uiThreadHandler;
    }

    /** Runs the request on the client's worker; onTimeout runs on handler if it has not finished in time. */
    public Future<?> executeAsync(Callable<?> callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        final Future<?> future;
        try {
            future = executor.submit(callable);
        } catch (RuntimeException e) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, (long) (timeoutMillis * 0.95));
        return future;
    }

    /** The answer when a request could not be started. */
    public BillingResult getBillingResultForNullFutureResult() {
        return clientState == 0 || clientState == 3 ? BillingResults.SERVICE_DISCONNECTED : BillingResults.INTERNAL_ERROR;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!isReady()) {
            listener.onSkuDetailsResponse(BillingResults.SERVICE_DISCONNECTED, null);
            return;
        }
        executor.execute(() -> {
            List<SkuDetails> list = new ArrayList<>();
            for (String sku : params.skusList) {
                String[] price = price(sku, params.skuType);
                if (price == null) continue;
                try {
                    JSONObject json = new JSONObject();
                    json.put("productId", sku);
                    json.put("type", params.skuType);
                    json.put("price", price[0]);
                    json.put("price_currency_code", price[1]);
                    list.add(new SkuDetails(json.toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            listener.onSkuDetailsResponse(BillingResults.OK, list);
        });
    }

    /** Called by the product details request: the details of the asked products the store sells. */
    public List<ProductDetails> queryProductDetails(QueryProductDetailsParams params) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            String[] price = price(product.productId, product.productType);
            if (price != null) list.add(new ProductDetails(product.productId, product.productType, price[0], price[1]));
        }
        return list;
    }

    /** Called by the purchases request: the purchases of this type the store holds. */
    public List<Purchase> queryPurchases(String productType) {
        List<Purchase> list = new ArrayList<>();
        synchronized (BillingClientImpl.class) {
            for (Purchase purchase : owned) {
                if (productType.equals(typeOf(purchase.getProductId()))) list.add(purchase);
            }
        }
        return list;
    }

    /** Called by the consume request: the store forgets the purchase. */
    public BillingResult consume(String purchaseToken) {
        synchronized (BillingClientImpl.class) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    owned.remove(purchase);
                    return BillingResults.OK;
                }
            }
        }
        return BillingResults.ITEM_UNAVAILABLE;
    }

    /** Called by the acknowledge request: the purchase is marked acknowledged. */
    public BillingResult acknowledge(String purchaseToken) {
        synchronized (BillingClientImpl.class) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    try {
                        purchase.parsedJson.put("acknowledged", true);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    return BillingResults.OK;
                }
            }
        }
        return BillingResults.ITEM_UNAVAILABLE;
    }

    /**
     * No store screen opens here: the flow ends at once. With a purchase queued for the product (by
     * a test) it ends OK with that purchase, otherwise USER_CANCELED with none. The answer goes to
     * the PurchasesUpdatedListener on the main thread.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            uiThreadHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(BillingResults.SERVICE_DISCONNECTED, null));
            return BillingResults.SERVICE_DISCONNECTED;
        }
        String productId = params.getProductId();
        Purchase purchase = null;
        synchronized (BillingClientImpl.class) {
            if (productId != null && queuedPurchases.remove(productId)) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("orderId", "GPA." + UUID.randomUUID());
                    json.put("packageName", applicationContext.getPackageName());
                    json.put("productId", productId);
                    json.put("purchaseTime", System.currentTimeMillis());
                    json.put("purchaseState", 0);
                    json.put("purchaseToken", UUID.randomUUID().toString());
                    json.put("obfuscatedAccountId", params.obfuscatedAccountId);
                    json.put("obfuscatedProfileId", params.obfuscatedProfileId);
                    json.put("acknowledged", false);
                    purchase = new Purchase(json.toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                owned.add(purchase);
            }
        }
        if (purchase == null) {
            uiThreadHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(BillingResults.USER_CANCELED, null));
            return BillingResults.OK;
        }
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        uiThreadHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(BillingResults.OK, purchases));
        return BillingResults.OK;
    }

    private static synchronized String[] price(String productId, String productType) {
        if (!productType.equals(typeOf(productId))) return null;
        return products.get(productId);
    }

    /** The store's type of a product: ids with "inapp" in them are one-time products, others subscriptions. */
    private static String typeOf(String productId) {
        return productId.contains("inapp") ? "inapp" : "subs";
    }
}
