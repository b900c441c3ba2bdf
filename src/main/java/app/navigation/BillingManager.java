/*
 * Wraps a billing client as an app-wide singleton that connects to the store's billing service,
 * finishes purchases, replays saved orders and looks up product prices. startConnection binds the
 * service, and a successful setup closes the reconnectAllowed gate and runs queryPurchases, which
 * hands both product types to one ForwardingCallback. onPurchasesUpdated keeps only purchases
 * whose decoded account id matches the stored "uid" and that are not pending. For each of those it
 * saves a RestoreOrderTask record and then consumes or acknowledges the purchase, and the
 * completion actions call loadUser. reconnectAllowed is the only mutable state, opened on
 * disconnect and closed after setup succeeds.
 */
package app.navigation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;
import android.util.Log;

import app.callback.DetailsCallback;
import app.callback.MultiCallback;
import app.callback.Pair;
import app.callback.ReconnectRunnable;
import app.callback.TaskDispatcher;

import app.common.SessionHolder;
import app.common.UidEncoder;


import app.eventloop.ResultObserver;

import app.network.ApiException;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.CacheLoader;
import app.network.ErrorObserver;
import app.network.ResultCallback;

import app.observer.UploadObserver;

import app.util.MainThread;
import util.PreferenceManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.BillingServiceConnection;
import com.android.billingclient.api.BillingBroadcastManager;
import com.android.billingclient.api.BillingBroadcastReceiver;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetailsParams;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import app.dispatch.DispatchRunnable;
import app.dispatch.ProductRequest;
import app.dispatch.PurchasesRequest;
import app.dispatch.TimeoutRunnable;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;


import tech.quamerel.ipoetry.app.BaseApplication;
import tech.quamerel.ipoetry.model.PurposeBean;
import tech.quamerel.ipoetry.model.RestoreBean;
import tech.quamerel.ipoetry.model.UserBean;

import viewer.ForwardingCallback;

public final class BillingManager implements BillingClientStateListener, PurchasesUpdatedListener {
    /**
     * Stateless helper object holding the singleton accessor, the currency symbol map and price
     * formatting.
     */
    public static final BillingUtils Companion = new BillingUtils();
    // The same helper under the name the member page's callers use.
    public static final BillingUtils utils = Companion;
    /**
     * A third name for the same BillingUtils object, so all three static fields refer to one
     * instance.
     */
    public static final BillingUtils billingUtils = Companion;
    /**
     * Map from ISO currency code to symbol, built by CurrencySymbolsFactory on the first
     * getSymbols call and reused afterwards, because Kotlin's default lazy runs its initializer
     * only once.
     */
    public static final Lazy currencySymbols = LazyKt.lazy(CurrencySymbolsFactory.INSTANCE);
    /**
     * Process-wide manager, created by InstanceFactory on the first BillingUtils.getInstance call.
     */
    public static final Lazy<BillingManager> instance = LazyKt.lazy(InstanceFactory.INSTANCE);
    /**
     * Gate for startConnection, true at start and after a disconnect. It is cleared only when
     * setup returns code 0, so a failed setup leaves it open and a later startConnection call
     * tries again.
     */
    public boolean reconnectAllowed = true;
    public BillingClientImpl billingClient;

    /**
     * Registers this object as the purchases listener, but nothing connects yet: startConnection
     * must be called before any query, consume or acknowledge can succeed.
     */
    public BillingManager(Context context) {
        billingClient = new BillingClientImpl(true, context, this);
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Reopens the gate before scheduling, so the delayed runnable is not stopped by the early
        // return in startConnection.
        reconnectAllowed = true;
        ReconnectRunnable reconnect = new ReconnectRunnable(this, 2);
        // Retries after 15000 ms (15 s) on the main thread's handler, which avoids tight reconnect
        // loops while the service is down.
        MainThread.handler.postDelayed(reconnect, 15000L);
    }

    public final boolean isReady() {
        BillingClientImpl client = this.billingClient;
        return client == null ? false : client.isReady();
    }

    /**
     * Does nothing when already ready or when the gate is closed. Otherwise it walks the client's
     * states: 1 is connecting, 3 is closed for good, and any other state starts a new bind. A
     * successful bind returns without a result here, because the outcome is left to the
     * BillingServiceConnection that is handed this manager. Every other path reports its result
     * synchronously through onBillingSetupFinished.
     */
    public final void startConnection() {
        if (isReady()) {
            return;
        }
        if (!reconnectAllowed) {
            return;
        }
        BillingClientImpl client = this.billingClient;
        Objects.requireNonNull(client);
        BillingResult result;
        if (client.isReady()) {
            Log.v("BillingClient", "Service connection is valid. No need to re-initialize.");
            result = BillingResults.OK;
        } else if (client.clientState == 1) {
            Log.w("BillingClient", "Client is already in the process of connecting to billing service.");
            result = BillingResults.CLIENT_CONNECTING;
        } else if (client.clientState == 3) {
            Log.w("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            result = BillingResults.SERVICE_DISCONNECTED;
        } else {
            // state 1: connecting
            client.clientState = 1;
            // The purchase-update and alternative-billing broadcasts are registered at most once.
            // The registered flag stops repeated connection attempts from registering the same
            // receiver again.
            BillingBroadcastManager broadcastManager = client.broadcastManager;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            BillingBroadcastReceiver receiver = (BillingBroadcastReceiver) broadcastManager.receiver;
            Context context = (Context) broadcastManager.context;
            if (!receiver.registered) {
                context.registerReceiver((BillingBroadcastReceiver) receiver.manager.receiver, filter);
                receiver.registered = true;
            }
            Log.v("BillingClient", "Starting in-app billing setup.");
            client.serviceConnection = new BillingServiceConnection(client, this);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Only the first service that answers the bind intent is used. It is bound only if it
            // belongs to the Play Store package and names a class.
            List<ResolveInfo> resolveInfos = client.applicationContext.getPackageManager().queryIntentServices(intent, 0);
            if (resolveInfos != null && !resolveInfos.isEmpty()) {
                ServiceInfo serviceInfo = resolveInfos.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    String message;
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName component = new ComponentName(packageName, className);
                        Intent serviceIntent = new Intent(intent);
                        serviceIntent.setComponent(component);
                        serviceIntent.putExtra("playBillingLibraryVersion", client.versionName);
                        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is started if it
                        // isn't already running.
                        if (client.applicationContext.bindService(serviceIntent, client.serviceConnection, 1)) {
                            Log.v("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        message = "Connection to Billing service is blocked.";
                    } else {
                        message = "The device doesn't have valid Play Store.";
                    }
                    Log.w("BillingClient", message);
                }
            }
            // Every path that fails to bind resets the state to 0, so a later call can try again
            // instead of being stuck in "connecting".
            client.clientState = 0;
            Log.v("BillingClient", "Billing service unavailable on device.");
            result = BillingResults.BILLING_UNAVAILABLE;
        }
        // Synchronous outcomes go through the same handler as asynchronous ones. For example, an
        // already-ready client reports OK, which closes the gate and runs queryPurchases.
        onBillingSetupFinished(result);
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        // Only code 0 (OK) counts. For any other code, such as BILLING_UNAVAILABLE, the gate stays
        // open and no purchases are queried.
        if (result.getResponseCode() == 0) {
            this.reconnectAllowed = false;
            this.queryPurchases();
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (purchases == null || purchases.isEmpty()) {
            return;
        }
        if (result.getResponseCode() != 0) {
            return;
        }
        for (Purchase purchase : purchases) {
            UidEncoder.Encoder encoder = UidEncoder.helper;
            String accountId = purchase.parsedJson.optString("obfuscatedAccountId");
            String profileId = purchase.parsedJson.optString("obfuscatedProfileId");
            PurposeBean bean = null;
            Pair ids;
            if (accountId == null && profileId == null) {
                ids = null;
            } else {
                ids = new Pair(accountId, profileId);
            }
            if (ids != null) {
                String encodedAccountId = (String) ids.first;
                String encodedProfileId = (String) ids.second;
                // Both ids must be present and non-empty. Otherwise bean stays null and the
                // purchase is skipped.
                if (encodedAccountId != null && encodedAccountId.length() != 0 && encodedProfileId != null && encodedProfileId.length() != 0) {
                    try {
                        // the account id carries the buyer's uid, the profile id "type/.../orderNo"
                        byte[] accountBytes = Base64.decode(encodedAccountId, Base64.DEFAULT);
                        Charset charset = Charsets.UTF_8;
                        String uid = new String(accountBytes, charset);
                        // A purchase made under a different uid, or with no uid stored, leaves
                        // bean null, so only the logged-in account's purchases are finished here.
                        if (PreferenceManager.getInstance().getString("uid") != null && Objects.equals(uid, PreferenceManager.getInstance().getString("uid"))) {
                            byte[] profileBytes = Base64.decode(encodedProfileId, Base64.DEFAULT);
                            // The decoded profile id is split on "/". For example, "i/x/42" gives
                            // type "i" and order "42", and a string without "/" uses the same text
                            // for both.
                            List parts = StringsKt.split(new String(profileBytes, charset), new String[]{"/"}, false, 0);
                            PurposeBean parsed = new PurposeBean();
                            parsed.setType((String) CollectionsKt.first(parts));
                            parsed.setOrderNo((String) CollectionsKt.last(parts));
                            parsed.setUid(uid);
                            bean = parsed;
                        }
                    } catch (Exception e1) {
                        // ids that cannot be decoded are not treated as this user's purchase
                    }
                }
            }
            // purchaseState 4 is reported as a pending purchase
            if (bean == null || (purchase.parsedJson.optInt("purchaseState", 1) != 4 ? 1 : 2) != 1) {
                continue;
            }
            String orderNo = bean.getOrderNo();
            Objects.requireNonNull(orderNo);
            String purchaseToken = purchase.getPurchaseToken();
            String uid = bean.getUid();
            Objects.requireNonNull(uid);
            ResultObserver observer = new ResultObserver();
            RestoreOrderTask restoreTask = new RestoreOrderTask(uid, orderNo, purchaseToken);
            // The restore record is written on an io thread, independently of the consume or
            // acknowledge below, and its outcome only goes to ResultObserver.
            Observable.create(restoreTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            // type "i" is consumed, every other type is acknowledged
            if (Objects.equals(bean.getType(), "i")) {
                // When the client isn't ready the purchase is left unfinished this time, although
                // its restore record was still queued above.
                if (!isReady()) {
                    continue;
                }
                PurchaseRetryAction consumeAction = new PurchaseRetryAction(this, bean, purchase);
                String consumeToken = purchase.getPurchaseToken();
                if (consumeToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                ConsumeParams consumeParams = new ConsumeParams();
                consumeParams.purchaseToken = consumeToken;
                BillingClientImpl client = this.billingClient;
                Objects.requireNonNull(client);
                BillingResult consumeResult;
                if (!client.isReady()) {
                    consumeResult = BillingResults.SERVICE_DISCONNECTED;
                } else {
                    // executeAsync has a 30000 ms timeout, and consumeAction is given to both the
                    // request and the timeout runnable. A non-null future means the outcome
                    // arrives later, so the loop moves on.
                    if (client.executeAsync(new PurchasesRequest(client, consumeParams, consumeAction, 1), 30000L, new DispatchRunnable(consumeAction, consumeParams), client.getUiThreadHandler()) != null) {
                        continue;
                    }
                    consumeResult = client.getBillingResultForNullFutureResult();
                }
                // This is reached only when the request could not be scheduled. Because
                // PurchaseRetryAction skips only code 6, a disconnected result still leads to
                // loadUser.
                consumeAction.handleResult(consumeResult, consumeParams.purchaseToken);
                continue;
            }
            if (!isReady()) {
                continue;
            }
            PurchaseAckAction ackAction = new PurchaseAckAction(this, bean, purchase);
            String ackToken = purchase.getPurchaseToken();
            if (ackToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgePurchaseParams ackParams = new AcknowledgePurchaseParams();
            ackParams.purchaseToken = ackToken;
            BillingClientImpl client = this.billingClient;
            Objects.requireNonNull(client);
            BillingResult ackResult;
            if (!client.isReady()) {
                ackResult = BillingResults.SERVICE_DISCONNECTED;
            } else if (TextUtils.isEmpty(ackParams.purchaseToken)) {
                Log.w("BillingClient", "Please provide a valid purchase token.");
                ackResult = BillingResults.INVALID_PURCHASE_TOKEN;
            } else if (!client.acknowledgeSupported) {
                ackResult = BillingResults.FEATURE_NOT_SUPPORTED;
            } else {
                // As with consume, a non-null future leaves the outcome to ackAction and
                // TimeoutRunnable.
                if (client.executeAsync(new ProductRequest(client, ackParams, ackAction, 0), 30000L, new TimeoutRunnable(ackAction, 0), client.getUiThreadHandler()) != null) {
                    continue;
                }
                ackResult = client.getBillingResultForNullFutureResult();
            }
            // The synchronous failure result goes to the same action. Any code other than 6 still
            // calls loadUser.
            ackAction.handleResult(ackResult);
        }
    }

    /**
     * Fetches the user for an order and token through the order API, passing the request through
     * the CacheProvider transformer before subscribing. A caller-supplied callback replaces the
     * default below entirely, so uploading the order and saving the session are then up to that
     * callback.
     */
    public final void loadUser(String orderNo, String token, String uid, ResultCallback<UserBean> callback) {
        ResultCallback<UserBean> resultCallback = callback == null ? new ResultCallback<UserBean>() {
            @Override
            public final void onNext(UserBean user) {
                // The order upload runs on every successful response, even when the user is null.
                // The session save and the event happen only for a non-null user.
                BillingManager.uploadOrder(BillingManager.this, orderNo, uid);
                if (user != null) {
                    SessionHolder.Companion.save(user);
                    ServiceLoaderHelper.dispatchEvent(10, null, EventBus.getDefault());
                }
            }

            @Override
            public final void onError(ApiException e) {}
        } : callback;

        Observable<UserBean> request = ApiManager.Companion.getInstance().getOrderApi().fetchUser(orderNo, token);
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((Observable) ((CacheLoader) CacheHelper.CacheProvider.create()).apply(request)).subscribe(new ErrorObserver<>(resultCallback, null));
    }

    /**
     * Runs two independent queries, "inapp" then "subs", into the same ForwardingCallback. That
     * callback can therefore be called twice. Whenever a query can't be sent, it receives that
     * query's error result with an empty list. The subs query is issued whatever happened to the
     * inapp one.
     */
    public final void queryPurchases() {
        ForwardingCallback purchasesCallback = new ForwardingCallback(this, 1);
        BillingClientImpl client = this.billingClient;
        Objects.requireNonNull(client);
        BillingResult result;
        if (!client.isReady()) {
            result = BillingResults.SERVICE_DISCONNECTED;
            List<Object> listConstant = Collections.emptyList();
            purchasesCallback.submitItems(result, Collections.emptyList());
        } else if (TextUtils.isEmpty("inapp")) {
            Log.w("BillingClient", "Please provide a valid product type.");
            result = BillingResults.INVALID_PRODUCT_TYPE;
            List<Object> listConstant = Collections.emptyList();
            purchasesCallback.submitItems(result, Collections.emptyList());
        } else if (client.executeAsync(new PurchasesRequest(client, "inapp", purchasesCallback, 0), 30000L, new TimeoutRunnable(purchasesCallback, 2), client.getUiThreadHandler()) == null) {
            result = client.getBillingResultForNullFutureResult();
            List<Object> listConstant = Collections.emptyList();
            purchasesCallback.submitItems(result, Collections.emptyList());
        }
        BillingClientImpl subsClient = this.billingClient;
        Objects.requireNonNull(subsClient);
        BillingResult subsResult;
        if (!subsClient.isReady()) {
            subsResult = BillingResults.SERVICE_DISCONNECTED;
        } else if (TextUtils.isEmpty("subs")) {
            Log.w("BillingClient", "Please provide a valid product type.");
            subsResult = BillingResults.INVALID_PRODUCT_TYPE;
        } else {
            if (subsClient.executeAsync(new PurchasesRequest(subsClient, "subs", purchasesCallback, 0), 30000L, new TimeoutRunnable(purchasesCallback, 2), subsClient.getUiThreadHandler()) != null) {
                // Returning here is safe because the inapp query was already issued above.
                return;
            }
            subsResult = subsClient.getBillingResultForNullFutureResult();
        }
        List<Object> listConstant = Collections.emptyList();
        purchasesCallback.submitItems(subsResult, Collections.emptyList());
    }

    public final void restorePurchases(RestoreListener listener) {
        RestoreCallback callback = new RestoreCallback(listener, this);
        // Loads the stored records from TaskDispatcher.KIND_4 on an io thread and hands the list
        // to RestoreCallback on the main thread.
        Observable.create(TaskDispatcher.KIND_4).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public static final void uploadOrder(BillingManager manager, String orderNo, String uid) {
        UploadObserver observer = new UploadObserver();
        // The order write runs on an io thread, and its result or error goes to UploadObserver on
        // the main thread.
        Observable.create(new OrderUploadTask(orderNo, uid)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Uses the product-details API when the client is ready and supports it. Otherwise, including
     * when the client is not ready, it falls back to per-type sku detail queries. The product path
     * throws IllegalArgumentException for an empty list or for mixed types.
     */
    public final void querySkuDetails(List<String> skuList, ProductDetailsListener listener) {
        BillingClientImpl client = this.billingClient;
        Objects.requireNonNull(client);
        BillingResult result;
        if (!client.isReady()) {
            result = BillingResults.SERVICE_DISCONNECTED;
        } else if (client.productDetailsSupported) {
            result = BillingResults.OK;
        } else {
            result = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
        }
        // product details when the client supports them, sku details otherwise
        if (result.getResponseCode() == 0) {
            DetailsCallback detailsCallback = new DetailsCallback(listener, 2);
            ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            for (String sku : skuList) {
                String productType;
                // The type comes from the id itself, matched case-sensitively. For example,
                // "pro_inapp_1" is "inapp" and "vip_month" is "subs".
                if (StringsKt.contains(sku, "inapp", false)) {
                    productType = "inapp";
                } else {
                    productType = "subs";
                }
                QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                productBuilder.productId = sku;
                productBuilder.productType = productType;
                if ("first_party".equals(productType)) {
                    throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
                }
                if (productBuilder.productId == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                if (productBuilder.productType == null) {
                    throw new IllegalArgumentException("Product type must be provided.");
                }
                productList.add(new QueryProductDetailsParams.Product(productBuilder));
            }
            QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet productTypes = new HashSet<>();
            for (QueryProductDetailsParams.Product product : productList) {
                if (!"play_pass_subs".equals(product.productType)) {
                    productTypes.add(product.productType);
                }
            }
            // All ids must share one type, with "play_pass_subs" left out of the count. For
            // example, ["a_inapp", "vip"] gives the set {inapp, subs} of size 2 and throws.
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            paramsBuilder.productList = Collections.unmodifiableList(new ArrayList<>(productList));
            QueryProductDetailsParams params = new QueryProductDetailsParams(paramsBuilder);
            BillingClientImpl detailsClient = this.billingClient;
            Objects.requireNonNull(detailsClient);
            BillingResult detailsResult;
            ArrayList products;
            if (!detailsClient.isReady()) {
                detailsResult = BillingResults.SERVICE_DISCONNECTED;
                products = new ArrayList<>();
            } else if (!detailsClient.productDetailsSupported) {
                Log.w("BillingClient", "Querying product details is not supported.");
                detailsResult = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
                products = new ArrayList<>();
            } else {
                // A non-null future leaves delivery to detailsCallback, or to the timeout runnable
                // after 30000 ms.
                if (detailsClient.executeAsync(new ProductRequest(detailsClient, params, detailsCallback, 1), 30000L, new TimeoutRunnable(detailsCallback, 1), detailsClient.getUiThreadHandler()) != null) {
                    return;
                }
                detailsResult = detailsClient.getBillingResultForNullFutureResult();
                products = new ArrayList<>();
            }
            // Only synchronous failures reach this line, and each delivers an empty list.
            detailsCallback.deliver(detailsResult, products);
        } else {
            // Up to two queries feed one MultiCallback. A type with no ids is not queried, so an
            // empty skuList produces no callback at all.
            MultiCallback skuCallback = new MultiCallback(listener, 1);
            ArrayList<String> inappSkus = new ArrayList<>();
            ArrayList<String> subsSkus = new ArrayList<>();
            for (String sku : skuList) {
                if (StringsKt.contains(sku, "inapp", false)) {
                    inappSkus.add(sku);
                    continue;
                }
                subsSkus.add(sku);
            }
            if (!inappSkus.isEmpty()) {
                ArrayList<String> skus = new ArrayList<>(inappSkus);
                SkuDetailsParams skuParams = new SkuDetailsParams();
                skuParams.skuType = "inapp";
                skuParams.skusList = skus;
                BillingClientImpl skuClient = this.billingClient;
                Objects.requireNonNull(skuClient);
                skuClient.querySkuDetailsAsync(skuParams, skuCallback);
            }
            if (!subsSkus.isEmpty()) {
                ArrayList<String> skus = new ArrayList<>(subsSkus);
                SkuDetailsParams skuParams = new SkuDetailsParams();
                skuParams.skuType = "subs";
                skuParams.skusList = skus;
                BillingClientImpl skuClient = this.billingClient;
                Objects.requireNonNull(skuClient);
                skuClient.querySkuDetailsAsync(skuParams, skuCallback);
            }
        }
    }

    /**
     * Receives detail results, from DetailsCallback on the product-details path or from
     * MultiCallback on the sku path.
     */
    public interface ProductDetailsListener {
        void onSkuDetails(BillingResult result, List<ProductDetails> productDetails, List<SkuDetails> skuDetails);
    }

    public static final class BillingUtils {
        public final BillingManager getInstance() {
            return BillingManager.instance.getValue();
        }

        public final ArrayMap<String, String> getSymbols() {
            return (ArrayMap) BillingManager.currencySymbols.getValue();
        }

        /**
         * Returns a null or empty price unchanged. A "$" is rewritten only when the price starts
         * with "$" and the symbol is non-empty. If the symbol equals the code, it is prepended:
         * "CHF" and "$5" give "CHF$5". Otherwise every "$" is replaced unless the price already
         * starts with the symbol: "€" gives "€5", and "$" leaves "$5" unchanged.
         */
        public final String formatPrice(String oprice, String currencyCode, String symbol) {
            if (oprice == null || oprice.length() == 0) {
                return oprice;
            }
            // a "$" in the price stands for the currency and is replaced by the given symbol
            if (StringsKt.startsWith(oprice, "$", false) && symbol != null && symbol.length() != 0) {
                if (Objects.equals(symbol, currencyCode)) {
                    return symbol + oprice;
                }
                if (!StringsKt.startsWith(oprice, symbol, false)) {
                    oprice = StringsKt.replace(oprice, "$", symbol, false);
                }
            }
            return oprice;
        }
    }

    public interface RestoreListener {
        void onError();

        void onSuccess();
    }

    /**
     * Builds the code-to-symbol map from every currency the runtime knows. Currency.getSymbol uses
     * the default locale, so the same code can give different symbols on different devices.
     */
    public static final class CurrencySymbolsFactory extends Lambda implements Function0 {
        public static final CurrencySymbolsFactory INSTANCE = new CurrencySymbolsFactory();

        public CurrencySymbolsFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            ArrayMap<String, String> symbols = new ArrayMap<>();
            for (Currency currency : Currency.getAvailableCurrencies()) {
                symbols.put(currency.getCurrencyCode(), currency.getSymbol());
            }
            return symbols;
        }
    }

    /**
     * Needs BaseApplication.instance to be set already. An earlier getInstance call throws a
     * NullPointerException, and the lazy holder will then try again on the next access.
     */
    public static final class InstanceFactory extends Lambda implements Function0 {
        public static final InstanceFactory INSTANCE = new InstanceFactory();

        @Override
        public final Object invoke() {
            BillingUtils companion = BillingManager.Companion;
            BaseApplication.Lock lock = BaseApplication.lock;
            BaseApplication application = BaseApplication.instance;
            Objects.requireNonNull(application);
            return new BillingManager(application);
        }

        public InstanceFactory() {
            super(0);
        }
    }

    /**
     * Turns the list of stored RestoreBean records into one loadUser call per record. Each call
     * shares the remaining counter and the listener. The top-level app.navigation.RestoreCallback,
     * written out in full, is the per-record callback, not this nested class.
     */
    public static final class RestoreCallback implements Observer {
        public final RestoreListener listener;
        public final BillingManager manager;

        @Override
        public final void onNext(Object o) {
            List list = (List) o;
            // counts the stored orders that are still being restored
            Ref.IntRef remaining = new Ref.IntRef();
            remaining.element = list.size();
            // An empty list counts as success straight away, because no loadUser calls will be
            // made.
            if (remaining.element == 0) {
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                for (RestoreBean bean : (List<RestoreBean>) list) {
                    app.navigation.RestoreCallback itemCallback = new app.navigation.RestoreCallback(manager, bean, remaining, listener);
                    String orderNo = bean.getOrderNo();
                    String token = bean.getToken();
                    // A record missing its token or uid throws here, inside onNext, and stops the
                    // records after it. The order number is not checked.
                    Objects.requireNonNull(token);
                    String uid = bean.getUid();
                    Objects.requireNonNull(uid);
                    manager.loadUser(orderNo, token, uid, itemCallback);
                }
            }
        }

        public RestoreCallback(RestoreListener listener, BillingManager manager) {
            this.listener = listener;
            this.manager = manager;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {}

        @Override
        public final void onError(Throwable e) {
            // A null listener means load failures are dropped silently.
            if (listener != null) {
                listener.onError();
            }
        }

        @Override
        public final void onComplete() {}
    }
}
