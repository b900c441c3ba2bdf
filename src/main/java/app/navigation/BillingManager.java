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

import app.callback.DetailsCallback;
import app.callback.MultiCallback;
import app.callback.Pair;
import app.callback.ReconnectRunnable;
import app.callback.TaskDispatcher;

import app.common.SessionHolder;
import app.common.UidEncoder;

import app.event.EventContext;

import app.eventloop.ResultObserver;

import app.network.ApiException;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.CacheLoader;
import app.network.ErrorObserver;
import app.network.ResultCallback;

import app.observer.UploadObserver;

import app.util.MainThread;
import app.util.PreferenceManager;

import b4.t_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import d7.l_2;

import app.dispatch.b0_2;
import app.dispatch.k_2;
import app.dispatch.r_2;
import app.dispatch.u_2;
import app.dispatch.v;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import t7.n_2;

import tech.quamerel.ipoetry.app.BaseApplication;
import tech.quamerel.ipoetry.model.PurposeBean;
import tech.quamerel.ipoetry.model.RestoreBean;
import tech.quamerel.ipoetry.model.UserBean;

import viewer.ForwardingCallback;

/**
 * Purchases arrive through c(). Each one is first stored locally, then consumed or acknowledged,
 * and then sent to fetchUser through loadUser.
 */
public final class BillingManager implements j1.c_2, j1.h_2 {
    public static final BillingUtils Companion = new BillingUtils();
    public static final c7.i_2 currencySymbols = (c7.i_2) c7.d_2.a(CurrencySymbolsFactory.INSTANCE);
    public static final c7.c_2<BillingManager> instance = c7.d_2.b(InstanceFactory.INSTANCE);
    /**
     * This is cleared once a connection reports code 0, which makes startConnection return early
     * until b() sets it again.
     */
    public boolean reconnectAllowed = true;
    public j1.b_2 billingClient;

    public BillingManager(Context context) {
        billingClient = new j1.b_2(true, context, this);
    }

    /**
     * This re-enables connecting and posts ReconnectRunnable on the main-thread handler after
     * 15000 ms, which is 15 s.
     */
    @Override
    public final void b() {
        reconnectAllowed = true;
        ReconnectRunnable reconnect = new ReconnectRunnable(this, 2);
        MainThread.handler.postDelayed(reconnect, 15000L);
    }

    public final boolean isReady() {
        j1.b_2 client = this.billingClient;
        return client == null ? false : client.a();
    }

    /**
     * This returns early when ready or when reconnecting is off. Otherwise every path except a
     * successful bind ends in a(result).
     */
    public final void startConnection() {
        if (isReady()) {
            return;
        }
        if (!reconnectAllowed) {
            return;
        }
        j1.b_2 client = this.billingClient;
        Objects.requireNonNull(client);
        j1.e_2 result;
        // client.a is the connection state. It is 1 while connecting, 3 after close according to
        // the log text, and reset to 0 when setup fails.
        if (client.a()) {
            b4.i_2.f("BillingClient", "Service connection is valid. No need to re-initialize.");
            result = v.k;
        } else if (client.a == 1) {
            b4.i_2.g("BillingClient", "Client is already in the process of connecting to billing service.");
            result = v.d;
        } else if (client.a == 3) {
            b4.i_2.g("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            result = v.l;
        } else {
            // state 1: connecting
            client.a = 1;
            v0.j_2 broadcastManager = client.d;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            j1.z_2 receiver = (j1.z_2) broadcastManager.k;
            Context context = (Context) broadcastManager.j;
            // The flag keeps the receiver from being registered a second time when startConnection
            // is retried.
            if (!receiver.c) {
                context.registerReceiver((j1.z_2) receiver.d.k, filter);
                receiver.c = true;
            }
            b4.i_2.f("BillingClient", "Starting in-app billing setup.");
            client.g = new u_2(client, this);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Only the first resolved service is used, and only if it belongs to
            // com.android.vending and has a class name.
            List<ResolveInfo> resolveInfos = client.e.getPackageManager().queryIntentServices(intent, 0);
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
                        serviceIntent.putExtra("playBillingLibraryVersion", client.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE. On a successful bind, a() is not
                        // called here.
                        if (client.e.bindService(serviceIntent, client.g, 1)) {
                            b4.i_2.f("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        message = "Connection to Billing service is blocked.";
                    } else {
                        message = "The device doesn't have valid Play Store.";
                    }
                    b4.i_2.g("BillingClient", message);
                }
            }
            // Any failure to resolve or bind resets the state to 0, so a later startConnection can
            // take this branch again.
            client.a = 0;
            b4.i_2.f("BillingClient", "Billing service unavailable on device.");
            result = v.c;
        }
        a(result);
    }

    @Override
    public final void a(j1.e_2 result) {
        // Only code 0 counts as connected. It stops further reconnects and loads existing
        // purchases.
        if (result.a == 0) {
            this.reconnectAllowed = false;
            this.queryPurchases();
        }
    }

    /**
     * Null or empty lists and any non-zero code are dropped before any parsing.
     */
    @Override
    public final void c(j1.e_2 result, List<Purchase> purchases) {
        if (purchases == null || purchases.isEmpty()) {
            return;
        }
        if (result.a != 0) {
            return;
        }
        for (Purchase purchase : purchases) {
            UidEncoder.Companion encoder = UidEncoder.Companion;
            String accountId = purchase.c.optString("obfuscatedAccountId");
            String profileId = purchase.c.optString("obfuscatedProfileId");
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
                // Both ids must be non-empty. Otherwise bean stays null and the purchase is
                // skipped.
                if (encodedAccountId != null && encodedAccountId.length() != 0 && encodedProfileId != null && encodedProfileId.length() != 0) {
                    try {
                        // the account id carries the buyer's uid, the profile id "type/.../orderNo"
                        byte[] accountBytes = Base64.decode(encodedAccountId, Base64.DEFAULT);
                        Charset charset = t7.a_2.b;
                        String uid = new String(accountBytes, charset);
                        // A purchase is left alone when no "uid" preference is stored or the
                        // decoded uid differs from it.
                        if (PreferenceManager.getInstance().getString("uid") != null && Objects.equals(uid, PreferenceManager.getInstance().getString("uid"))) {
                            byte[] profileBytes = Base64.decode(encodedProfileId, Base64.DEFAULT);
                            List parts = n_2.W(new String(profileBytes, charset), new String[]{"/"});
                            PurposeBean parsed = new PurposeBean();
                            parsed.setType((String) l_2.B(parts));
                            parsed.setOrderNo((String) l_2.G(parts));
                            parsed.setUid(uid);
                            bean = parsed;
                        }
                    } catch (Exception e1) {
                        // ids that cannot be decoded are not treated as this user's purchase
                    }
                }
            }
            // purchaseState 4 is reported as a pending purchase
            if (bean == null || (purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) != 1) {
                // This is reached for a null bean or when the ternary gives 2, which is state 4. A
                // missing purchaseState reads as 1 and goes on.
                continue;
            }
            String orderNo = bean.getOrderNo();
            Objects.requireNonNull(orderNo);
            String purchaseToken = purchase.getPurchaseToken();
            String uid = bean.getUid();
            Objects.requireNonNull(uid);
            // The restore record is queued before the consume or acknowledge step, even when the
            // client is not ready.
            ResultObserver observer = new ResultObserver();
            RestoreOrderTask restoreTask = new RestoreOrderTask(uid, orderNo, purchaseToken);
            new v6.c_2<>(restoreTask).f(a7.a_2.a).d(m6.a_2.a()).a(observer);
            // type "i" is consumed, every other type is acknowledged
            if (Objects.equals(bean.getType(), "i")) {
                // A client that is not ready skips this purchase here, but its restore record was
                // already queued.
                if (!isReady()) {
                    continue;
                }
                PurchaseRetryAction consumeAction = new PurchaseRetryAction(this, bean, purchase);
                String consumeToken = purchase.getPurchaseToken();
                // A null token throws out of c(), so later purchases in the same list are not
                // processed.
                if (consumeToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                j1.f_2 consumeParams = new j1.f_2();
                consumeParams.a = consumeToken;
                j1.b_2 client = this.billingClient;
                Objects.requireNonNull(client);
                j1.e_2 consumeResult;
                if (!client.a()) {
                    consumeResult = v.l;
                } else {
                    // A non-null return skips the direct call below, because consumeAction was
                    // passed into the request instead. Otherwise client.f() supplies the result.
                    if (client.h(new r_2(client, consumeParams, consumeAction, 1), 30000L, new b0_2(consumeAction, consumeParams), client.d()) != null) {
                        continue;
                    }
                    consumeResult = client.f();
                }
                consumeAction.handleResult(consumeResult, consumeParams.a);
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
            j1.a_2 ackParams = new j1.a_2();
            ackParams.a = ackToken;
            j1.b_2 client = this.billingClient;
            Objects.requireNonNull(client);
            j1.e_2 ackResult;
            if (!client.a()) {
                ackResult = v.l;
            } else if (TextUtils.isEmpty(ackParams.a)) {
                b4.i_2.g("BillingClient", "Please provide a valid purchase token.");
                ackResult = v.i;
            } else if (!client.k) {
                ackResult = v.b;
            } else {
                if (client.h(new k_2(client, ackParams, ackAction, 0), 30000L, new j1.l_2(ackAction, 0), client.d()) != null) {
                    continue;
                }
                ackResult = client.f();
            }
            ackAction.handleResult(ackResult);
        }
    }

    /**
     * With a null callback, the default uploads the order even when the user is null, saves a
     * non-null user and posts event 10. Errors are ignored. A given callback replaces all of this.
     */
    public final void loadUser(String orderNo, String token, String uid, ResultCallback<UserBean> callback) {
        ResultCallback<UserBean> resultCallback = callback == null ? new ResultCallback<UserBean>() {
            @Override
            public final void onNext(UserBean user) {
                BillingManager.uploadOrder(BillingManager.this, orderNo, uid);
                if (user != null) {
                    SessionHolder.Companion.save(user);
                    EventBus.post(10, null, EventContext.getDefault());
                }
            }

            @Override
            public final void onError(ApiException e) {}
        } : callback;

        l6.d_2<UserBean> request = ApiManager.Companion.getInstance().getOrderApi().fetchUser(orderNo, token);
        CacheHelper.CacheProvider provider = CacheHelper.provider;
        ((l6.d_2) ((CacheLoader) CacheHelper.CacheProvider.create()).applyCache(request)).a(new ErrorObserver<>(resultCallback, null));
    }

    /**
     * inapp and subs purchases are both queried with the same purchasesCallback.
     */
    public final void queryPurchases() {
        ForwardingCallback purchasesCallback = new ForwardingCallback(this, 1);
        j1.b_2 client = this.billingClient;
        Objects.requireNonNull(client);
        j1.e_2 result;
        if (!client.a()) {
            result = v.l;
            b4.r_2 listConstant = t_2.k;
            purchasesCallback.submitItems(result, b4.b_2.n);
        } else if (TextUtils.isEmpty("inapp")) {
            b4.i_2.g("BillingClient", "Please provide a valid product type.");
            result = v.g;
            b4.r_2 listConstant = t_2.k;
            purchasesCallback.submitItems(result, b4.b_2.n);
        } else if (client.h(new r_2(client, "inapp", purchasesCallback, 0), 30000L, new j1.o_2(purchasesCallback, 0), client.d()) == null) {
            result = client.f();
            b4.r_2 listConstant = t_2.k;
            purchasesCallback.submitItems(result, b4.b_2.n);
        }
        j1.b_2 subsClient = this.billingClient;
        Objects.requireNonNull(subsClient);
        j1.e_2 subsResult;
        if (!subsClient.a()) {
            subsResult = v.l;
        } else if (TextUtils.isEmpty("subs")) {
            b4.i_2.g("BillingClient", "Please provide a valid product type.");
            subsResult = v.g;
        } else {
            if (subsClient.h(new r_2(subsClient, "subs", purchasesCallback, 0), 30000L, new j1.o_2(purchasesCallback, 0), subsClient.d()) != null) {
                return;
            }
            subsResult = subsClient.f();
        }
        b4.r_2 listConstant = t_2.k;
        purchasesCallback.submitItems(subsResult, b4.b_2.n);
    }

    /**
     * The stored restore records are read by TaskDispatcher.RESTORE_QUERY and handed to
     * RestoreCallback.
     */
    public final void restorePurchases(RestoreListener listener) {
        RestoreCallback callback = new RestoreCallback(listener, this);
        l6.d_2.c(TaskDispatcher.RESTORE_QUERY).f(a7.a_2.a).d(m6.a_2.a()).a(callback);
    }

    public static final void uploadOrder(BillingManager manager, String orderNo, String uid) {
        UploadObserver observer = new UploadObserver();
        l6.d_2.c(new OrderUploadTask(orderNo, uid)).f(a7.a_2.a).d(m6.a_2.a()).a(observer);
    }

    public final void querySkuDetails(List<String> skuList, ProductDetailsListener listener) {
        j1.b_2 client = this.billingClient;
        Objects.requireNonNull(client);
        j1.e_2 result;
        if (!client.a()) {
            result = v.l;
        } else if (client.p) {
            result = v.k;
        } else {
            result = v.q;
        }
        // product details when the client supports them, sku details otherwise
        if (result.a == 0) {
            DetailsCallback detailsCallback = new DetailsCallback(listener, 2);
            ArrayList<j1.i_2.b_2> productList = new ArrayList<>();
            for (String sku : skuList) {
                String productType;
                // Ids matched by n_2.H against "inapp" are sent as inapp, and every other id is
                // sent as subs.
                if (n_2.H(sku, "inapp")) {
                    productType = "inapp";
                } else {
                    productType = "subs";
                }
                j1.i_2.b_2.a_2 productBuilder = new j1.i_2.b_2.a_2();
                productBuilder.a = sku;
                productBuilder.b = productType;
                if ("first_party".equals(productType)) {
                    throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
                }
                if (productBuilder.a == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                if (productBuilder.b == null) {
                    throw new IllegalArgumentException("Product type must be provided.");
                }
                productList.add(new j1.i_2.b_2(productBuilder));
            }
            j1.i_2.a_2 paramsBuilder = new j1.i_2.a_2();
            // An empty skuList throws here, while the sku-details branch simply makes no query.
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet productTypes = new HashSet<>();
            for (j1.i_2.b_2 product : productList) {
                if (!"play_pass_subs".equals(product.b)) {
                    productTypes.add(product.b);
                }
            }
            // A list mixing inapp and subs ids throws here. The sku-details branch below instead
            // splits them into two separate queries.
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            paramsBuilder.a = t_2.j(productList);
            j1.i_2 params = new j1.i_2(paramsBuilder);
            j1.b_2 detailsClient = this.billingClient;
            Objects.requireNonNull(detailsClient);
            j1.e_2 detailsResult;
            ArrayList products;
            if (!detailsClient.a()) {
                detailsResult = v.l;
                products = new ArrayList<>();
            } else if (!detailsClient.p) {
                b4.i_2.g("BillingClient", "Querying product details is not supported.");
                detailsResult = v.q;
                products = new ArrayList<>();
            } else {
                // A non-null return means detailsCallback was passed into the request. Otherwise
                // it receives an empty list here.
                if (detailsClient.h(new k_2(detailsClient, params, detailsCallback, 1), 30000L, new j1.l_2(detailsCallback, 1), detailsClient.d()) != null) {
                    return;
                }
                detailsResult = detailsClient.f();
                products = new ArrayList<>();
            }
            detailsCallback.deliver(detailsResult, products);
        } else {
            // Both queries share skuCallback. With no ids at all, neither query runs and the
            // listener is not called here.
            MultiCallback skuCallback = new MultiCallback(listener, 1);
            ArrayList<String> inappSkus = new ArrayList<>();
            ArrayList<String> subsSkus = new ArrayList<>();
            for (String sku : skuList) {
                if (n_2.H(sku, "inapp")) {
                    inappSkus.add(sku);
                    continue;
                }
                subsSkus.add(sku);
            }
            if (!inappSkus.isEmpty()) {
                ArrayList<String> skus = new ArrayList<>(inappSkus);
                j1.j_2 skuParams = new j1.j_2();
                skuParams.a = "inapp";
                skuParams.b = skus;
                j1.b_2 skuClient = this.billingClient;
                Objects.requireNonNull(skuClient);
                skuClient.c(skuParams, skuCallback);
            }
            if (!subsSkus.isEmpty()) {
                ArrayList<String> skus = new ArrayList<>(subsSkus);
                j1.j_2 skuParams = new j1.j_2();
                skuParams.a = "subs";
                skuParams.b = skus;
                j1.b_2 skuClient = this.billingClient;
                Objects.requireNonNull(skuClient);
                skuClient.c(skuParams, skuCallback);
            }
        }
    }

    public interface ProductDetailsListener {
        void onSkuDetails(j1.e_2 result, List<j1.g_2> productDetails, List<SkuDetails> skuDetails);
    }

    public static final class BillingUtils {
        public final BillingManager getInstance() {
            return BillingManager.instance.getValue();
        }

        public final ArrayMap<String, String> getSymbols() {
            return (ArrayMap) BillingManager.currencySymbols.getValue();
        }

        /**
         * Null or empty prices come back unchanged, as does any price when symbol is null or
         * empty. When symbol equals currencyCode, it is prefixed to the whole price instead of
         * replacing "$".
         */
        public final String formatPrice(String oprice, String currencyCode, String symbol) {
            if (oprice == null || oprice.length() == 0) {
                return oprice;
            }
            // a "$" in the price stands for the currency and is replaced by the given symbol
            if (t7.j_2.G(oprice, "$", false) && symbol != null && symbol.length() != 0) {
                if (Objects.equals(symbol, currencyCode)) {
                    return symbol + oprice;
                }
                if (!t7.j_2.G(oprice, symbol, false)) {
                    oprice = t7.j_2.E(oprice, "$", symbol);
                }
            }
            return oprice;
        }
    }

    public interface RestoreListener {
        void onError();

        void onSuccess();
    }

    public static final class CurrencySymbolsFactory extends m7.i_2 implements l7.a_2 {
        public static final CurrencySymbolsFactory INSTANCE = new CurrencySymbolsFactory();

        public CurrencySymbolsFactory() {
            super(0);
        }

        /**
         * Each currency code maps to Currency.getSymbol(), which depends on the default locale and
         * returns the code itself when that locale has no symbol. formatPrice treats that case
         * separately.
         */
        @Override
        public final Object e() {
            ArrayMap<String, String> symbols = new ArrayMap<>();
            for (Currency currency : Currency.getAvailableCurrencies()) {
                symbols.put(currency.getCurrencyCode(), currency.getSymbol());
            }
            return symbols;
        }
    }

    public static final class InstanceFactory extends m7.i_2 implements l7.a_2 {
        public static final InstanceFactory INSTANCE = new InstanceFactory();

        /**
         * This builds the manager on the application, and it throws if BaseApplication.instance is
         * still null.
         */
        @Override
        public final Object e() {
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
     * Each stored restore record is resent to loadUser. A null listener is never called.
     */
    public static final class RestoreCallback implements l6.i_2 {
        public final RestoreListener listener;
        public final BillingManager manager;

        @Override
        public final void l(Object o) {
            List list = (List) o;
            // counts the stored orders that are still being restored
            m7.n_2 remaining = new m7.n_2();
            remaining.j = list.size();
            // An empty list succeeds at once. Otherwise every record gets a RestoreItemCallback
            // that shares the one remaining counter.
            if (remaining.j == 0) {
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                for (RestoreBean bean : (List<RestoreBean>) list) {
                    RestoreItemCallback itemCallback = new RestoreItemCallback(manager, bean, remaining, listener);
                    String orderNo = bean.getOrderNo();
                    String token = bean.getToken();
                    // token and uid must be non-null or this throws mid-loop. orderNo is passed
                    // without a check.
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
        public final void b(n6.b_2 disposable) {}

        /**
         * Only a failed record query reaches onError here.
         */
        @Override
        public final void h(Throwable e) {
            if (listener != null) {
                listener.onError();
            }
        }

        @Override
        public final void onComplete() {}
    }
}
