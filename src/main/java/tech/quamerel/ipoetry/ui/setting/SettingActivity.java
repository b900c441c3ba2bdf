/*
 * Runs the settings screen as a vertical list with an account-security row, a clear-cache row, an
 * about row and, only while a session is logged in, a log-out footer. onCreate builds the rows,
 * starts a background cache-size task and wires the list adapter, and taps come back through
 * onItemClick and onFooterClick. Confirming logout signs out of Google if an account is present
 * and fires the server logout request. It then clears SessionHolder's session, posts an event on
 * the default EventBus and closes the screen. The repository view model is created lazily from the
 * injected factory on first use.
 */
package tech.quamerel.ipoetry.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import data.repository.SettingRepository;

import ui.base.BaseActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.inject.AppViewModelFactory;

import app.dialog.AlertViewDialog;

import app.flow.ViewExtensionsKt;

import app.navigation.ServiceLoaderHelper;

import app.ui.adapter.ClearCacheObserver;
import app.ui.adapter.FooterAdapter;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemListener;
import app.ui.adapter.TitleObserver;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.callback.TypedDispatcher;
import app.callback.TaskDispatcher;

import org.greenrobot.eventbus.EventBus;

import com.drakeet.multitype.OneToManyEndpoint;
import com.drakeet.multitype.MultiTypeAdapter;
import io.reactivex.Observable;

import app.model.ListItem;

import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.CacheLoader;
import app.network.ErrorObserver;

import tech.quamerel.ipoetry.model.ResponseBean;
import disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.auth.LoginActivity;
import tech.quamerel.ipoetry.ui.auth.SecurityActivity;

import app.common.SessionHolder;

import util.PreferenceManager;
import util.ResourceUtils;

/**
 * 设置
 *
 */
public final class SettingActivity extends BaseActivity implements ItemListener {

    /**
     * Must be assigned before viewModel is first read, because the lazy initializer throws
     * UninitializedPropertyAccessException while it is null.
     */
    public dagger.Lazy<AppViewModelFactory> viewModelFactory;

    public RecyclerView recyclerView;

    public MultiTypeAdapter adapter;

    public ArrayList<ListItem> items;

    /**
     * Created once by getLogoutItem and reused, so the contains and remove calls in
     * updateLogoutItem look for the very instance that was added.
     */
    public ListItem logoutItem;

    public GoogleSignInClient googleSignInClient;

    /**
     * Starts with the calculating text as its subtitle; onItemClick reads that subtitle to decide
     * whether there is anything to clear.
     */
    public ListItem clearCacheItem = new ListItem(Integer.valueOf(1), ResourceUtils.getString(R.string.setting_clear_cache),
            ResourceUtils.getString(R.string.setting_calculating), false, false, 8);

    /**
     * Holds a SettingRepository built on the first getValue through ViewModelProvider, so the
     * instance is scoped to this activity and survives configuration changes.
     */
    public final Lazy viewModel;
    public static final int DEFAULT_TAG = 0;

    public SettingActivity() {
        final class ViewModelInitializer extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                SettingActivity activity = SettingActivity.this;
                dagger.Lazy<AppViewModelFactory> factoryProvider = activity.viewModelFactory;
                if (factoryProvider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
                ViewModelProvider.Factory factory = factoryProvider.get();
                ViewModel model = new ViewModelProvider(activity, factory).get(SettingRepository.class);
                Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, \u2026untViewModel::class.java)");
                return (SettingRepository) model;
            }

            public ViewModelInitializer() {
                super(0);
            }
        }
        this.viewModel = LazyKt.lazy(new ViewModelInitializer());
    }

    @Override
    public final boolean isAnnotation() {
        return true;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_setting;
    }

    /**
     * Re-syncs the logout footer with the current login state.
     */
    @Override
    public final void onLoginStateChanged() {
        updateLogoutItem();
    }

    public final ListItem getLogoutItem() {
        if (this.logoutItem == null) {
            this.logoutItem = new ListItem(Integer.valueOf(2), ResourceUtils.getString(R.string.setting_log_out), null, false, false, 60);
        }
        ListItem listItem = this.logoutItem;
        Intrinsics.checkNotNull(listItem);
        return listItem;
    }

    /**
     * Keeps the list in step with the login state: it appends the logout entry when logged in and
     * the entry is absent, and removes it when logged out, so the entry never appears twice. The
     * items list must already exist, so calling this before onCreate throws from checkNotNull.
     */
    public final void updateLogoutItem() {
        if (SessionHolder.session.isLoggedIn()) {
            ArrayList<ListItem> arrayList = this.items;
            Intrinsics.checkNotNull(arrayList);
            if (!arrayList.contains(getLogoutItem())) {
                ArrayList<ListItem> arrayList2 = this.items;
                Intrinsics.checkNotNull(arrayList2);
                arrayList2.add(getLogoutItem());
            }
        }
        if (!SessionHolder.session.isLoggedIn()) {
            ArrayList<ListItem> arrayList3 = this.items;
            Intrinsics.checkNotNull(arrayList3);
            if (arrayList3.contains(getLogoutItem())) {
                ArrayList<ListItem> arrayList4 = this.items;
                Intrinsics.checkNotNull(arrayList4);
                arrayList4.remove(getLogoutItem());
            }
        }
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        RecyclerView findViewById = findViewById(R.id.rv_setting);
        this.recyclerView = findViewById;
        Intrinsics.checkNotNull(findViewById);
        findViewById.setLayoutManager(new LinearLayoutManager(this, 1, false));
        View viewFindViewById = findViewById(R.id.iv_action_bar_back);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById<ImageView>(R.id.iv_action_bar_back)");
        final class BackClickAction extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                SettingActivity.this.finish();
                return Unit.INSTANCE;
            }

            public BackClickAction() {
                super(1);
            }
        }
        ViewExtensionsKt.setOnClick(viewFindViewById, new BackClickAction());
        // The add order sets the row order (security, clear cache, about), and updateLogoutItem
        // later appends the logout entry after them.
        this.items = new ArrayList<>();
        this.items.add(new ListItem(Integer.valueOf(1), ResourceUtils.getString(R.string.setting_account_security), null, true, false, 12));
        this.items.add(this.clearCacheItem);
        this.items.add(new ListItem(Integer.valueOf(1), ResourceUtils.getString(R.string.setting_about_us), null, false, true, 12));
        // compute the cache size off the main thread and show it on the clear-cache item
        TitleObserver titleObserver = new TitleObserver(this);
        TypedDispatcher cacheSizeTask = TypedDispatcher.KIND_5;
        // observeOn brings the result back to the main thread so that TitleObserver can update the
        // list views.
        Observable.create(cacheSizeTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(titleObserver);
        this.adapter = new MultiTypeAdapter();
        // The linker picks between the row delegate and the footer delegate for each item; both
        // receive this activity as their listener.
        OneToManyEndpoint registrationBuilder = this.adapter.register(ListItem.class).to(new ItemAdapter(this), new FooterAdapter(this));
        registrationBuilder.withJavaClassLinker(TypedDispatcher.KIND_5);
        MultiTypeAdapter multiTypeAdapter = this.adapter;
        Intrinsics.checkNotNull(multiTypeAdapter);
        multiTypeAdapter.setItems(this.items);
        RecyclerView recyclerView = this.recyclerView;
        Intrinsics.checkNotNull(recyclerView);
        recyclerView.setAdapter(this.adapter);
        // Runs after setAdapter, so the logout entry, if added, is drawn by the refresh it
        // triggers.
        updateLogoutItem();
        // The client is kept for the logout confirmation, which signs out through it only when a
        // Google account was last signed in.
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestId();
        builder.requestProfile();
        builder.requestEmail();
        GoogleSignInOptions googleSignInOptions = builder.build();
        this.googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
    }

    @Override
    public final void onItemClick(ListItem item) {
        String title;
        if (item == null) {
            title = null;
        } else {
            title = item.title;
        }
        // Whether to open login or security is decided from the stored uid and token preferences,
        // both of which must be non-empty, not from SessionHolder.
        if (Intrinsics.areEqual(title, ResourceUtils.getString(R.string.setting_account_security))) {
            CharSequence string = PreferenceManager.getInstance().getString("uid");
            boolean loggedIn = false;
            if (string != null && string.length() != 0) {
                CharSequence token = PreferenceManager.getInstance().getString("token");
                if (token != null && token.length() != 0) {
                    loggedIn = true;
                }
            }
            if (!loggedIn) {
                startActivity(new Intent(this, (Class<?>) LoginActivity.class));
                return;
            } else {
                startActivity(new Intent(this, (Class<?>) SecurityActivity.class));
                return;
            }
        }
        if (Intrinsics.areEqual(title, ResourceUtils.getString(R.string.setting_clear_cache))) {
            // Does nothing when the subtitle already shows the no-cache text; while it still shows
            // the calculating text, the clear runs anyway.
            if (Intrinsics.areEqual(item != null ? item.subtitle : null, ResourceUtils.getString(R.string.setting_no_cache))) {
                return;
            }
            showMessage(R.string.hud_clearing);
            ClearCacheObserver clearCacheObserver = new ClearCacheObserver(this);
            // The clearing task runs on an io thread, and ClearCacheObserver receives its result
            // on the main thread after the clearing message is shown.
            Observable.create(TaskDispatcher.KIND_3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(clearCacheObserver);
            return;
        }
        if (Intrinsics.areEqual(title, ResourceUtils.getString(R.string.setting_about_us))) {
            startActivity(new Intent(this, (Class<?>) AboutActivity.class));
        }
    }

    @Override
    public final void onClickTitle() {
    }

    @Override
    public final void onFooterClick() {
        // Avoids showing a dialog on an activity that is already closing, where its window would
        // no longer be valid.
        if (isFinishing()) {
            return;
        }
        // The dialog's labels come from string resources, and the listener below runs the logout
        // only on confirm.
        final AlertViewDialog alertViewDialog = new AlertViewDialog(this, getString(R.string.alert_common_title), getString(R.string.alert_logout_desc), getString(R.string.cancel), getString(R.string.confirm), 192);
        alertViewDialog.listener = new AlertViewDialog.ConfirmListener() {
            @Override
            public final void onConfirm() {
                SettingActivity activity = SettingActivity.this;
                activity.showMessage(R.string.hud_logout);
                GoogleSignInAccount account;
                account = GoogleSignIn.getLastSignedInAccount(activity);
                if (account != null) {
                    GoogleSignInClient googleSignInClient = activity.googleSignInClient;
                    if (googleSignInClient != null) {
                        googleSignInClient.signOut();
                    }
                }
                // Reading viewModel here creates the repository on first use, so viewModelFactory
                // must be set by this point.
                final SettingRepository accountViewModel = (SettingRepository) activity.viewModel.getValue();
                final CompositeDisposable compositeDisposable = activity.getCompositeDisposable();
                final LogoutCallback logoutCallback = new LogoutCallback();
                Objects.requireNonNull(accountViewModel);
                // The logout request goes through the loader from CacheHelper's provider and is
                // subscribed with ErrorObserver, which is given LogoutCallback and the activity's
                // CompositeDisposable.
                Observable<ResponseBean<Void>> logoutRequest = ApiManager.Companion.getInstance().getAccountApi().logout();
                CacheHelper.CacheProvider companion = CacheHelper.provider;
                ((Observable) ((CacheLoader) companion.create()).apply(logoutRequest)).subscribe(new ErrorObserver<>(logoutCallback, compositeDisposable));
                // Local cleanup does not wait for the request: the progress dialog is dismissed,
                // the session cleared, the event posted and the screen finished right after
                // subscribing.
                activity.dismissProgressDialog();
                SessionHolder.session.clear();
                ServiceLoaderHelper.dispatchEvent(9, null, EventBus.getDefault());
                activity.finish();
            }
        };
        alertViewDialog.show();
    }
}
