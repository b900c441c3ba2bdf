/*
 * Shared base for the app's screens. It inflates the layout from getLayoutResId, styles the status
 * and navigation bars for day or night mode, and tracks login state against SessionHolder. The
 * login flag is read from the stored uid and token at construction, then rechecked on every resume
 * and on certain ConfigEvents; onLoginStateChanged is called whenever it differs. A lazily built
 * progress HUD and a CompositeDisposable are shared with subclasses and released in onDestroy.
 * Permission results for request codes 1000 and 2000 either call onPermissionGranted or offer the
 * app settings screen, after which the next onResume calls onPermissionGranted with the saved
 * code.
 */
package ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.common.SessionHolder;

import app.dialog.AlertViewDialog;

import app.immersion.BarConfig;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;

import androidx.core.content.ContextCompat;

import di.android.base.DaggerBaseActivity;

import disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.ConfigEvent;

import util.PreferenceManager;
import util.ResourceUtils;

import org.greenrobot.eventbus.ThreadMode;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.annotation.AnnotationActivity;
import tech.quamerel.ipoetry.ui.splash.SplashActivity;

public class BaseActivity extends DaggerBaseActivity {
    /**
     * Stays null until getCompositeDisposable is first called, so onDestroy disposes it only if
     * something used it.
     */
    public CompositeDisposable compositeDisposable;
    /**
     * Last login state this screen acted on; compared with SessionHolder to detect changes.
     */
    public boolean loggedIn;
    public boolean nightMode;
    /**
     * Set when the user is sent to the app settings screen; onResume clears it and reports
     * pendingRequestCode through onPermissionGranted.
     */
    public boolean pendingPermissionSettings;
    public int pendingRequestCode;
    public KProgressHUD progressDialog;
    /**
     * True between onResume and onPause; ConfigEvents re-check login only while this is set.
     */
    public boolean resumed;

    public BaseActivity() {
        CharSequence uid = PreferenceManager.getInstance().getString("uid");
        boolean z = true;
        // Logged in only when both the stored uid and token are non-null and non-empty; for
        // example, a stored uid with an empty token gives false.
        boolean z2 = uid == null || uid.length() == 0;
        boolean z3 = false;
        if (!z2) {
            CharSequence token = PreferenceManager.getInstance().getString("token");
            if (token != null && token.length() != 0) {
                z = false;
            }
            if (!z) {
                z3 = true;
            }
        }
        this.loggedIn = z3;
    }

    /**
     * Creates the container on first use and returns that same instance afterwards.
     */
    public final CompositeDisposable getCompositeDisposable() {
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
        CompositeDisposable compositeDisposable = this.compositeDisposable;
        Intrinsics.checkNotNull(compositeDisposable);
        return compositeDisposable;
    }

    /**
     * Does nothing once the activity is destroyed. Otherwise it marks the HUD finished and
     * dismisses its dialog only when the HUD's context activity is not finishing and the dialog is
     * showing.
     */
    public final void dismissProgressDialog() {
        if (isDestroyed()) {
            return;
        }
        KProgressHUD kProgressHUD = this.progressDialog;
        if (kProgressHUD != null) {
            kProgressHUD.mFinished = true;
            Context context = kProgressHUD.mContext;
            if (context != null && !((Activity) context).isFinishing()) {
                Dialog dialog = kProgressHUD.mProgressDialog;
                if (dialog != null && dialog.isShowing()) {
                    kProgressHUD.mProgressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Built once as a cancelable spinner; cancelling it reaches onDialogCancelled through
     * DialogCancelListener type 0.
     */
    public final KProgressHUD getProgressDialog() {
        if (this.progressDialog == null) {
            KProgressHUD kProgressHUD = new KProgressHUD(this);
            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            kProgressHUD.mProgressDialog.setCancelable(true);
            DialogCancelListener dialogCancelListener = new DialogCancelListener(this, 0);
            kProgressHUD.mProgressDialog.setOnCancelListener(dialogCancelListener);
            this.progressDialog = kProgressHUD;
        }
        KProgressHUD kProgressHUD2 = this.progressDialog;
        Intrinsics.checkNotNull(kProgressHUD2);
        return kProgressHUD2;

    }

    // The same progress dialog under the name the settings screen uses.
    public final void showMessage(int resId) {
        showProgressDialog(resId);
    }

    // Shows the progress dialog labelled with the given string resource.
    public final void showProgressDialog(int resId) {
        if (isFinishing()) {
            return;
        }
        String string = ResourceUtils.getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, "string");
        // isFinishing is checked again after the string lookup.
        if (isFinishing()) {
            return;
        }
        // The label is stored on the dialog and pushed to its label view only when that view
        // already exists.
        KProgressHUD.ProgressDialog hudDialog = getProgressDialog().mProgressDialog;
        hudDialog.mLabel = string;
        TextView labelView = hudDialog.mLabelText;
        if (labelView != null) {
            labelView.setText(string);
            hudDialog.mLabelText.setVisibility(0);
        }
        KProgressHUD kProgressHUD = getProgressDialog();
        Dialog dialog = kProgressHUD.mProgressDialog;
        // If the dialog is already visible, only the label changes; otherwise mFinished is reset
        // before showing.
        if (dialog == null || !dialog.isShowing()) {
            kProgressHUD.mFinished = false;
            kProgressHUD.mProgressDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the action bar lookup; that bar, if the layout has one, is
        // padded down by the status bar height.
        setContentView(getLayoutResId());
        View findViewById = findViewById(R.id.cl_action_bar);
        if (findViewById != null) {
            findViewById.setPadding(0, BarConfig.Companion.getInstance().getStatusBarHeight(this), 0, 0);
        }
        this.nightMode = (getResources().getConfiguration().uiMode & 48) == 32;
        ImmersionBar immersionBar = ImmersionBar.with(this);
        Intrinsics.checkNotNullExpressionValue(immersionBar, "this");
        // In night mode on non-annotation screens the swipe-back flag is inverted. A plain screen
        // gets false (light font) at night and true (dark font) by day, while annotation screens
        // use their own flag, false, in both modes.
        boolean isSwipeBackEnabled = !isAnnotationTheme() && this.nightMode ? !isSwipeBackEnabled() : isSwipeBackEnabled();
        // The splash screen always gets a white navigation bar with dark icons; other screens get
        // white by day and black at night.
        boolean lightNavigationBar = (this instanceof SplashActivity) || !this.nightMode;
        immersionBar.statusBarDarkFont(isSwipeBackEnabled);
        Activity activity = this;
        int transparentColor = ContextCompat.getColor(activity, android.R.color.transparent);
        immersionBar.statusBarColorInt(transparentColor);
        int i = lightNavigationBar ? android.R.color.white : android.R.color.black;
        immersionBar.navigationBarColorInt(ContextCompat.getColor(activity, i));
        immersionBar.navigationBarDarkIcon(lightNavigationBar);
        immersionBar.init();
        // Only annotation screens register with EventBus, so only they receive onEvent; onDestroy
        // unregisters under the same check.
        if (isAnnotation()) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(ConfigEvent configEvent) {
        Intrinsics.checkNotNullParameter(configEvent, "event");
        int ordinal = configEvent.type.ordinal();
        // For event ordinals 7 and 8 on a resumed screen, login state is re-synced; every event,
        // matching or not, is then passed to handleEvent.
        if ((ordinal == 7 || ordinal == 8) && this.resumed) {
            boolean z = this.loggedIn;
            SessionHolder.UserSession userSession = SessionHolder.session;
            if (z != userSession.isLoggedIn()) {
                this.loggedIn = userSession.isLoggedIn();
                onLoginStateChanged();
            }
        }
        handleEvent(configEvent);
    }

    public void onDialogCancelled() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CompositeDisposable compositeDisposable = this.compositeDisposable;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        dismissProgressDialog();
        if (isAnnotation()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onLoginStateChanged() {
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
    }

    public void onPermissionGranted(int requestCode) {
    }


    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        Intrinsics.checkNotNullParameter(iArr, "grantResults");
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Only request codes 1000 and 2000 are handled; an empty result array counts as not
        // granted, like a non-zero first result.
        if (i == 1000 || i == 2000) {
            if (!(iArr.length == 0) && iArr[0] == 0) {
                onPermissionGranted(i);
            } else {
                final int i2 = i;
                AlertViewDialog alertViewDialog = new AlertViewDialog(this, ResourceUtils.getString(R.string.alert_common_title), ResourceUtils.getString(R.string.alert_write_external_storage_to_save_desc), ResourceUtils.getString(R.string.alert_write_external_storage_cancel), ResourceUtils.getString(R.string.alert_write_external_storage_confirm), 200);
                AlertViewDialog.ConfirmListener confirmListener = new AlertViewDialog.ConfirmListener() {
                    @Override
                    public final void onConfirm() {
                        // Both flags are set before leaving for settings, so the next onResume
                        // calls onPermissionGranted with this code.
                        BaseActivity.this.pendingPermissionSettings = true;
                        BaseActivity.this.pendingRequestCode = i2;
                        String packageName = Utils.getApp().getPackageName();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + packageName));
                        intent.addFlags(268435456);
                        // Settings are opened only if some activity resolves the intent; if none
                        // does, nothing opens but the pending flag stays set.
                        if (Utils.getApp().getPackageManager().queryIntentActivities(intent, 65536).size() > 0) {
                            Utils.getApp().startActivity(intent);
                        }
                    }
                };
                alertViewDialog.listener = confirmListener;
                alertViewDialog.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        BarConfig.Companion companion = BarConfig.Companion;
        // When BarConfig.sEnabled is set, a pending non-empty sTag is shown once as a short toast
        // and then cleared.
        if (BarConfig.sEnabled) {
            BarConfig.sEnabled = true;
            CharSequence charSequence = BarConfig.sTag;
            boolean z = true;
            if (charSequence != null && charSequence.length() != 0) {
                z = false;
            }
            if (!z) {
                ToastUtils.showShort(BarConfig.sTag);
                BarConfig.sTag = null;
            }
        }
        // Re-read on each resume so login changes made on other screens reach onLoginStateChanged
        // here.
        boolean z2 = this.loggedIn;
        SessionHolder.UserSession userSession = SessionHolder.session;
        if (z2 != userSession.isLoggedIn()) {
            this.loggedIn = userSession.isLoggedIn();
            onLoginStateChanged();
        }
        // Returning from the settings screen reports the saved request code as granted without
        // checking the permission again.
        if (this.pendingPermissionSettings) {
            this.pendingPermissionSettings = false;
            onPermissionGranted(this.pendingRequestCode);
        }
    }

    public void handleEvent(ConfigEvent configEvent) {
        Intrinsics.checkNotNullParameter(configEvent, "event");
    }

    /**
     * onCreate passes this value straight to setContentView, so subclasses override it with their
     * layout.
     */
    public int getLayoutResId() {
        return 0;
    }

    public boolean isAnnotation() {
        return this instanceof AnnotationActivity;
    }

    public boolean isAnnotationTheme() {
        return this instanceof AnnotationActivity;
    }

    /**
     * Also feeds the status bar font choice in onCreate.
     */
    public boolean isSwipeBackEnabled() {
        return !(this instanceof AnnotationActivity);
    }
}
