/*
 * Shows the membership purchase page: the user's login and membership state, up to two purchasable
 * plans, and buttons to buy, restore purchases or open the policy pages. onCreate binds the views,
 * wires click handlers, draws the member header through refreshMemberUi and starts loadPlans,
 * which emits cached plans and then fresh ones from the API and hands plans with a store
 * identifier to the billing manager to look up product details. The billing and order callbacks
 * get the activity, mostly through weak references, and work with the shared fields: selectedPlan,
 * which onPlanSelected sets and ConfirmClick reads, and the confirm button's requesting flag,
 * which blocks repeat orders and plan changes. Payment-success events and login changes redraw the
 * header.
 */
package tech.quamerel.ipoetry.ui.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ui.base.BaseActivity;

import app.navigation.BillingManager;

import app.database.AppDBHelper;

import app.flow.ViewExtensionsKt;

import com.blankj.utilcode.util.ToastUtils;

import app.common.ImageUrlUtils;
import app.common.SessionHolder;

import app.inject.AppViewModelFactory;

import disposables.CompositeDisposable;

import enums.EnumOrdinals;

import event.ConfigEvent;

import util.DensityUtils;
import util.PreferenceManager;
import util.ResourceUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.bumptech.glide.Glide;


import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import app.callback.DispatchingCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.network.ApiException;
import app.network.ApiManager;
import io.reactivex.ObservableTransformer;
import app.network.CacheHelper;
import app.network.CacheWriter;
import app.network.ErrorObserver;
import app.network.ResultCallback;


import com.bumptech.glide.request.RequestOptions;

import app.billing.CreateOrderCallback;
import app.billing.MemberPlanItemView;
import app.billing.ProductDetailsCallback;
import app.billing.RestoreCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.OrderBean;
import tech.quamerel.ipoetry.model.PlanBean;
import tech.quamerel.ipoetry.ui.auth.AuthButtonView;
import tech.quamerel.ipoetry.ui.auth.LoginActivity;
import tech.quamerel.ipoetry.ui.webview.WebViewActivity;
import tech.quamerel.ipoetry.viewmodel.OrderViewModel$plans$token$1;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import tech.quamerel.ipoetry.viewmodel.OrderViewModel;

public final class MemberActivity extends BaseActivity implements MemberPlanItemView.PlanClickListener {

    public static final Companion companion = new Companion();
    // The same companion under the name OpenMemberAction uses.
    public static final Companion INSTANCE = companion;

    /**
     * View fields are looked up once in onCreate; the refresh paths null-check most of them
     * because callbacks can arrive late.
     */
    public RefreshLayout refreshLayout;
    public ImageView bannerView;
    public ImageView avatarView;
    public TextView nicknameView;
    public TextView expiredView;
    public ImageView signView;
    public LinearLayout plansContainer;
    public AuthButtonView confirmButton;
    // The confirm button and the plans container under the names the member page's runnables use
    // (WeakTaskRunnable, DelayedResetRunnable, DeferredTask, CreateOrderCallback); set together
    // with them in onCreate.
    public AuthButtonView authButton;
    /**
     * A third name for the confirm button, set in onCreate.
     */
    public AuthButtonView buyButton;
    /**
     * Holds the plans container; onCreate sets it.
     */
    public View loadingView;

    /**
     * Campaign tag read from the launching intent's "utm_medium" extra; sent with each order, as
     * an empty string when absent.
     */
    public String utmMedium;
    /**
     * Holds the OrderViewModel, created on first getValue().
     */
    public final Lazy viewModel;
    /**
     * Plan the confirm button buys; onPlanSelected sets it and it is cleared whenever a plan load
     * yields nothing usable.
     */
    public PlanBean selectedPlan;

    /**
     * Must be injected before viewModel is first read, since the lazy initializer calls get() on
     * it.
     */
    public dagger.Lazy<AppViewModelFactory> viewModelFactory;

    public MemberActivity() {
        // Deferred creation means the factory is only used on first access, which happens in
        // loadPlans from onCreate after the base onCreate has run.
        class ViewModelInitializer extends Lambda implements Function0 {
            ViewModelInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                ViewModelProvider.Factory factory = viewModelFactory.get();
                // Scoped to this activity, so repeated lazy reads and configuration changes reuse
                // the same OrderViewModel.
                ViewModel model = new ViewModelProvider(MemberActivity.this, factory).get(OrderViewModel.class);
                return (OrderViewModel) model;
            }
        }
        viewModel = (Lazy) LazyKt.lazy(new ViewModelInitializer());
    }

    @Override
    public boolean isAnnotation() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        // Layout the base activity inflates; every findViewById in onCreate depends on its ids.
        return R.layout.activity_member;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate has to run first so the layout exists before the lookups below.
        super.onCreate(savedInstanceState);
        refreshLayout = findViewById(R.id.v_refresh);
        bannerView = findViewById(R.id.iv_member_banner);
        avatarView = findViewById(R.id.iv_member_avatar);
        nicknameView = findViewById(R.id.tv_member_nickname);
        expiredView = findViewById(R.id.tv_member_expired);
        signView = findViewById(R.id.iv_member_sign);
        plansContainer = findViewById(R.id.ll_member_plans_container);
        confirmButton = findViewById(R.id.v_member_confirm);
        // Both aliases point at the same view, so any of the three names changes one button.
        authButton = confirmButton;
        buyButton = confirmButton;
        loadingView = plansContainer;
        utmMedium = getIntent().getStringExtra("utm_medium");
        // Pull-to-refresh goes through a DispatchingCallback for this activity.
        refreshLayout.setOnRefreshListener(new DispatchingCallback(this, 6));
        // Glide must not be started for an activity that is already going away.
        if (!(isDestroyed() || isFinishing())) {
            int cornerRadius = DensityUtils.dp2px(12f);
            // Rounds the banner's corners by 12dp after centre-cropping; the same transform is
            // used for the avatar at 20dp.
            RequestOptions options = (RequestOptions) new RequestOptions().transform(new CenterCrop(), new RoundedCorners(cornerRadius));
            Glide.with(this)
                    .load(R.drawable.img_member_banner_bg)
                    .apply(options)
                    .into(bannerView);
        }
        View backButton = findViewById(R.id.iv_action_bar_back);
        ViewExtensionsKt.onClick(backButton, new BackClick());
        View restoreButton = findViewById(R.id.tv_member_restore);
        ViewExtensionsKt.onClick(restoreButton, new RestoreClick());
        View memberPolicyButton = findViewById(R.id.tv_member_member_policy);
        ViewExtensionsKt.onClick(memberPolicyButton, new MemberPolicyClick());
        View privacyPolicyButton = findViewById(R.id.tv_member_privacy_policy);
        ViewExtensionsKt.onClick(privacyPolicyButton, new PrivacyPolicyClick());
        ViewExtensionsKt.onClick(avatarView, new AvatarClick());
        ViewExtensionsKt.onClick(nicknameView, new NicknameClick());
        ViewExtensionsKt.onClick(confirmButton, new ConfirmClick());
        // The loading HUD is dismissed by the plan callbacks or the billing callbacks they start,
        // not here.
        showMessage(R.string.hud_loading);
        refreshMemberUi();
        loadPlans(true);
        // Connects to billing before asking for existing purchases.
        BillingManager.utils.getInstance().startConnection();
        BillingManager.utils.getInstance().queryPurchases();
    }

    /**
     * Draws one of three header states from the session: logged-in member, logged-in non-member,
     * or logged out. Each state sets the badge image and width, the expiry text and the confirm
     * button title, so calling it again fully replaces the previous state. It returns at once when
     * the activity is finishing or destroyed.
     */
    public final void refreshMemberUi() {
        if (isDestroyed() || isFinishing()) return;
        PreferenceManager manager = PreferenceManager.getInstance();
        SessionHolder.UserSession session = SessionHolder.session;
        AuthButtonView confirmButton;
        // Uses the session's login state, while the click handlers check the stored uid and token
        // instead.
        if (session.isLoggedIn()) { // 登录了
            if (nicknameView != null) nicknameView.setText(manager.getString("nickname"));
            String avatar = session.getAvatar();
            // An empty avatar string counts as no avatar and falls back to the per-uid default
            // image.
            if (avatar != null && avatar.length() != 0) { // 有头像
                String avatarUrl = ImageUrlUtils.Companion.appendImageStyle(session.getAvatar(), 5);
                int cornerRadius = DensityUtils.dp2px(20f);
                RequestOptions options = (RequestOptions) new RequestOptions().transform(new CenterCrop(), new RoundedCorners(cornerRadius));
                Glide.with(this).load(avatarUrl).apply(options).into(avatarView);
            } else { //  没头像
                if (avatarView != null) {
                    avatarView.setImageResource(session.getDefaultAvatar(session.getUid()));
                }
            }
            if (avatarView != null) avatarView.setBackgroundResource(R.drawable.shape_white_round_bg);
            // A member flag with a zero or negative expiry is drawn as a non-member.
            if (session.isMember() && session.getMemberExpiredAt() > 0L) { // 是会员
                // The lifetime badge artwork is wider, so the view is resized to 118dp before the
                // image is set; other badges use 91dp.
                if (manager.getBoolean("is_lifetime_member", false)) {
                    ViewGroup.LayoutParams params = signView == null ? null : signView.getLayoutParams();
                    if (params != null) params.width = DensityUtils.dp2px(118f);
                    if (signView != null) signView.setLayoutParams(params);
                    if (signView != null) signView.setImageResource(R.drawable.img_mine_member_state_large_2);
                } else {
                    ViewGroup.LayoutParams params = signView == null ? null : signView.getLayoutParams();
                    if (params != null) params.width = DensityUtils.dp2px(91f);
                    if (signView != null) signView.setLayoutParams(params);
                    if (signView != null) signView.setImageResource(R.drawable.img_mine_member_state_large_1);
                }
                // The session stores expiry in seconds and SimpleDateFormat wants milliseconds, so
                // 1,000 seconds becomes 1,000,000 ms.
                long expiredAt = session.getMemberExpiredAt() * 1000;
                // Year, month and day labels and the suffix come from string resources, so the
                // text follows the app language.
                String pattern = "yyyy " + ResourceUtils.getString(R.string.year) + " MM " + ResourceUtils.getString(R.string.month) + " dd " + ResourceUtils.getString(R.string.day) + ResourceUtils.getString(R.string.member_expired_suffix);
                String expiredDate = new SimpleDateFormat(pattern, Locale.getDefault()).format(expiredAt);
                if (expiredView != null) expiredView.setText(expiredDate);
                confirmButton = this.confirmButton;
                if (confirmButton == null) return;
                // Members get the member_confirm_2 title; every other state uses member_confirm_1.
                confirmButton.setTitle(R.string.member_confirm_2);
                return;
            }
            // 不是会员
            ViewGroup.LayoutParams params = signView == null ? null : signView.getLayoutParams();
            if (params != null) params.width = DensityUtils.dp2px(91f);
            if (signView != null) signView.setLayoutParams(params);
            if (signView != null) signView.setImageResource(R.drawable.img_mine_member_state_large_1);
            if (expiredView != null) expiredView.setText(R.string.member_not_member);
            confirmButton = this.confirmButton;
            if (confirmButton == null) return;
            confirmButton.setTitle(R.string.member_confirm_1);
            return;
        }
        // 未登录
        ViewGroup.LayoutParams params = signView == null ? null : signView.getLayoutParams();
        if (params != null) params.width = DensityUtils.dp2px(91f);
        if (signView != null) signView.setLayoutParams(params);
        if (signView != null) signView.setImageResource(R.drawable.img_mine_member_state_large_1);
        if (nicknameView != null) nicknameView.setText(R.string.member_login_tips);
        if (expiredView != null) expiredView.setText(R.string.member_not_login);
        if (avatarView != null) avatarView.setImageResource(R.drawable.ic_avatar_default);
        if (avatarView != null) avatarView.setBackgroundResource(R.drawable.shape_white_round_bg);
        confirmButton = this.confirmButton;
        if (confirmButton == null) return;
        confirmButton.setTitle(R.string.member_confirm_1);
    }

    /**
     * Loads plans and sends at most two with store identifiers to billing for product details.
     * With shouldShowLoadingHUD true, the cached list under "member_plans" is emitted first and
     * then the network result; with false, only the network is asked. Results arrive on the main
     * thread and errors go to onError, which only closes the HUD and the refresh spinner.
     */
    public final void loadPlans(boolean shouldShowLoadingHUD) {
        class PlansCallback implements ResultCallback<List<PlanBean>> {
            /**
             * Last list handled during this one call, shared between the cached and the network
             * emissions.
             */
            final ObjectRef<List<PlanBean>> plansRef;

            PlansCallback(ObjectRef<List<PlanBean>> calleeRef) {
                super();
                this.plansRef = calleeRef;
            }

            @Override
            public void onNext(List<PlanBean> plans) {
                // An empty or missing list hides the plans and clears the selection so the confirm
                // button cannot order a stale plan.
                if (plans == null || plans.isEmpty()) {
                    selectedPlan = null;
                    if (plansContainer != null) plansContainer.setVisibility(View.GONE);
                    dismissProgressDialog();
                    if (refreshLayout != null) refreshLayout.finishRefresh();
                    return;
                }
                // When the network returns the same list the cache already gave, the second
                // emission is skipped and no second product lookup is made.
                if (Objects.equals(plansRef.element, plans)) return;
                plansRef.element = plans;
                ArrayList<PlanBean> productList = new ArrayList<>();
                ArrayList<String> skuList = new ArrayList<>();
                // Keeps the first two plans with a non-empty identifier, in order; for plans with
                // identifiers "", "b", "c", "d" the product list is b and c and the SKU list is
                // "b", "c".
                for (PlanBean planItem : plans) {
                    String identifier = planItem.getIdentifier();
                    if (identifier == null || identifier.length() == 0) continue;
                    productList.add(planItem);
                    if (planItem.getIdentifier() != null) skuList.add(planItem.getIdentifier());
                    if (productList.size() == 2) break;
                }
                if (!productList.isEmpty()) {
                    // A weak reference lets the product-details callback run without keeping a
                    // closed activity in memory.
                    WeakReference<MemberActivity> calleeRef = new WeakReference<>(MemberActivity.this);
                    BillingManager.utils.getInstance().querySkuDetails(skuList, new ProductDetailsCallback(productList, calleeRef));
                    return;
                }
                // Every plan lacked an identifier, so this is handled like an empty list.
                selectedPlan = null;
                if (plansContainer != null) plansContainer.setVisibility(View.GONE);
                dismissProgressDialog();
                if (refreshLayout != null) refreshLayout.finishRefresh();
            }

            @Override
            public void onError(ApiException throwable) {
                dismissProgressDialog();
                if (refreshLayout != null) refreshLayout.finishRefresh();
            }
        }
        // A new holder per call, so de-duplication never spans separate loadPlans calls.
        ObjectRef<List<PlanBean>> plansRef = new ObjectRef<>();
        OrderViewModel orderViewModel = (OrderViewModel) viewModel.getValue();
        CompositeDisposable disposables = getCompositeDisposable();
        PlansCallback callback = new PlansCallback(plansRef);
        // Throws if the lazy value yields null.
        Objects.requireNonNull(orderViewModel);
        Observable<List<PlanBean>> request = ApiManager.companion.getInstance().getService().getPlans();
        CacheHelper.CacheProvider cacheHelper = CacheHelper.provider;
        AppDBHelper cache = orderViewModel.cacheStore.get();
        Observable subscribed = request.subscribeOn(Schedulers.io());
        Observable source = subscribed.hide();
        // Each network result is written under the "member_plans" key, the same key the cached
        // load reads, before it reaches the callback.
        CacheWriter cacheWriter = new CacheWriter(true, cache, "member_plans");
        // Network work runs on the io scheduler and the callback on the main thread, where the
        // views are touched.
        Observable plansRequest = source.map(cacheWriter).observeOn(AndroidSchedulers.mainThread());
        if (shouldShowLoadingHUD) {
            // emit the cached plans first, then the fresh ones
            OrderViewModel$plans$token$1 token = new OrderViewModel$plans$token$1();
            Observable.concat(cacheHelper.load("member_plans", orderViewModel.cacheStore.get(), token), plansRequest)
                    .subscribe(new ErrorObserver<>(callback, disposables));
        } else {
            plansRequest.subscribe(new ErrorObserver<>(callback, disposables));
        }
    }

    /**
     * Starts an order for the selected plan. Taps are ignored while a request is running;
     * logged-out users go to login; with no plan selected, plans are reloaded quietly and a toast
     * is shown.
     */
    private class ConfirmClick extends Lambda implements Function1 {

        ConfirmClick() {
            super(1);
        }

        @Override
        public Object invoke(Object it) {
            View view = (View) it;
            if (confirmButton.getRequesting()) return Unit.INSTANCE;
            boolean loggedIn = false;
            String uid = PreferenceManager.getInstance().getString("uid");
            // Logged in means both a stored uid and a stored token are non-empty.
            if (uid != null && uid.length() != 0) {
                String token = PreferenceManager.getInstance().getString("token");
                if (token != null && token.length() != 0) loggedIn = true;
            }
            if (!loggedIn) { // 未登录
                startActivity(new Intent(MemberActivity.this, LoginActivity.class));
                return Unit.INSTANCE;
            }
            if (selectedPlan == null) {
                // Reloads without the cached first emission, so only the network list can fill in
                // a plan.
                loadPlans(false);
                ToastUtils.showShort(R.string.toast_member_plan_not_selected);
                return Unit.INSTANCE;
            }
            // Set before the order request so repeat taps and onPlanSelected are ignored while it
            // runs.
            confirmButton.setRequesting(true);
            OrderViewModel orderViewModel = (OrderViewModel) viewModel.getValue();
            String variantId = selectedPlan.getId();
            String utmMedium = MemberActivity.this.utmMedium == null ? "" : MemberActivity.this.utmMedium;
            CompositeDisposable disposables = MemberActivity.this.getCompositeDisposable();
            // The result of the order call is passed to CreateOrderCallback with this activity.
            CreateOrderCallback callback = new CreateOrderCallback(MemberActivity.this);
            Objects.requireNonNull(orderViewModel);
            Observable<OrderBean> request = ApiManager.companion.getInstance().getService().createOrder(variantId, utmMedium);
            CacheHelper.CacheProvider cacheHelper = CacheHelper.provider;
            ((Observable) ((ObservableTransformer) CacheHelper.CacheProvider.create()).apply(request))
                    .subscribe(new ErrorObserver<>(callback, disposables));
            return Unit.INSTANCE;
        }
    }

    /**
     * Sends logged-out users to login; when logged in the tap does nothing.
     */
    private class NicknameClick extends Lambda implements Function1 {

        NicknameClick() {
            super(1);
        }

        @Override
        public Object invoke(Object it) {
            View view = (View) it;
            boolean loggedIn = false;
            String uid = PreferenceManager.getInstance().getString("uid");
            if (uid != null && uid.length() != 0) {
                String token = PreferenceManager.getInstance().getString("token");
                if (token != null && token.length() != 0) loggedIn = true;
            }
            if (!loggedIn) { // 未登录
                Context context = MemberActivity.this;
                LoginActivity.Companion companion = LoginActivity.companion;
                context.startActivity(new Intent(context, LoginActivity.class));
            }
            return Unit.INSTANCE;
        }
    }


    /**
     * Opens the privacy agreement page in WebViewActivity through the "web_url" extra.
     */
    private class PrivacyPolicyClick extends Lambda implements Function1 {

        PrivacyPolicyClick() {
            super(1);
        }

        @Override
        public Object invoke(Object it) {
            View view = (View) it;
            Context context = MemberActivity.this;
            WebViewActivity.Companion companion = WebViewActivity.companion;
            Intent startIntent = new Intent(context, WebViewActivity.class);
            startIntent.putExtra("web_url", "https://app.example/privacy_agreement");
            context.startActivity(startIntent);
            return Unit.INSTANCE;
        }
    }

    /**
     * Opens the member agreement page in WebViewActivity through the "web_url" extra.
     */
    private class MemberPolicyClick extends Lambda implements Function1 {

        MemberPolicyClick() {
            super(1);
        }

        @Override
        public Object invoke(Object it) {
            View view = (View) it;
            Context context = MemberActivity.this;
            WebViewActivity.Companion companion = WebViewActivity.companion;
            Intent startIntent = new Intent(context, WebViewActivity.class);
            startIntent.putExtra("web_url", "https://app.example/member_agreement");
            context.startActivity(startIntent);
            return Unit.INSTANCE;
        }
    }


    /**
     * Logged-out users go to login; otherwise a restoring HUD is shown and billing restores
     * purchases, reporting to RestoreCallback through a weak reference to this activity.
     */
    private class RestoreClick extends Lambda implements Function1 {

        RestoreClick() {
            super(1);
        }

        @Override
        public Object invoke(Object it) {
            View view = (View) it;
            boolean loggedIn = false;
            String uid = PreferenceManager.getInstance().getString("uid");
            if (uid != null && uid.length() != 0) {
                String token = PreferenceManager.getInstance().getString("token");
                if (token != null && token.length() != 0) loggedIn = true;
            }
            if (!loggedIn) { // 未登录
                startActivity(new Intent(MemberActivity.this, LoginActivity.class));
            } else {
                showMessage(R.string.hud_restoring);
                WeakReference<MemberActivity> calleeRef = new WeakReference<>(MemberActivity.this);
                BillingManager.utils.getInstance().restorePurchases(new RestoreCallback(calleeRef));
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Goes through finish() so the exit animation is applied.
     */
    private class BackClick extends Lambda implements Function1 {

        BackClick() {
            super(1);
        }

        @Override
        public Object invoke(Object it) {
            View view = (View) it;
            finish();
            return Unit.INSTANCE;
        }
    }

    /**
     * Same as NicknameClick: only logged-out users are sent to login.
     */
    private class AvatarClick extends Lambda implements Function1 {

        AvatarClick() {
            super(1);
        }

        @Override
        public Object invoke(Object it) {
            View view = (View) it;
            boolean loggedIn = false;
            String uid = PreferenceManager.getInstance().getString("uid");
            if (uid != null && uid.length() != 0) {
                String token = PreferenceManager.getInstance().getString("token");
                if (token != null && token.length() != 0) loggedIn = true;
            }
            if (!loggedIn) { // 未登录
                Context context = MemberActivity.this;
                LoginActivity.Companion companion = LoginActivity.companion;
                context.startActivity(new Intent(context, LoginActivity.class));
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every close path here, including the back key and the back button, so they
        // all share this exit animation.
        overridePendingTransition(R.anim.anim_activity_silent, R.anim.anim_activity_dismiss);
    }

    /**
     * Event types are compared by their ordinal through EnumOrdinals; every type but one is
     * ignored.
     */
    @Override
    public void handleEvent(ConfigEvent event) {
        switch (EnumOrdinals.ordinal(event.type)) {
            case 9: // payment succeeded
                refreshMemberUi();
                // Only the header is redrawn; plans are not reloaded after a payment.
                ToastUtils.showShort(R.string.toast_pay_success);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginStateChanged() {
        // Keeps the header in step with login or logout made elsewhere, such as from
        // LoginActivity.
        refreshMemberUi();
    }

    @Override
    public void onPlanSelected(PlanBean item, int position) {
        if (confirmButton.getRequesting()) return;
        this.selectedPlan = item;
        int count = plansContainer == null ? 0 : plansContainer.getChildCount();
        // plan item views are tagged with 100 + their index
        for (int i = 0; i < count; i++) {
            // noinspection ConstantConditions
            MemberPlanItemView planItem = plansContainer.findViewWithTag(100 + i);
            planItem.setItemSelected(position == (100 + i));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and closes through finish() so the custom exit animation runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static final class Companion {

    }

}
