/*
 * Sets up the app process. On creation it publishes static handles to itself, applies a debug flag
 * through JniUtils and installs a global RxJava error handler. Only once the privacy prompt is
 * stored as shown does it run initAppState. initAppState fixes the night mode from the stored
 * theme, updates launch counters in SPUtils and mirrors them into BarConfig, registers activity
 * lifecycle callbacks and connects billing. Dagger wiring comes from applicationInjector, which
 * DaggerApplication calls during its own onCreate.
 */
package tech.quamerel.ipoetry.app;

import android.content.Context;

import app.navigation.BillingManager;

import androidx.appcompat.app.AppCompatDelegate;

import app.database.AppDBHelper;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import app.immersion.BarConfig;

import app.inject.AppComponent;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

import lifecycle.AppLifecycleCallbacks;

import kotlin.jvm.internal.Intrinsics;

import tech.quamerel.ipoetry.utils.JniUtils;

import app.module.AppModule;

import app.callback.TaskDispatcher;

import io.reactivex.plugins.RxJavaPlugins;

public final class BaseApplication extends DaggerApplication {
    public static final class Lock {
    }

    public static final Lock lock = new Lock();

    public static Context appContext;
    public static BaseApplication instance;

    public AppDBHelper appDBHelper;

    @Override
    public void onCreate() {
        super.onCreate();

        // appContext and instance stay null until this point, so code that reads them before
        // onCreate gets null.
        appContext = this.getApplicationContext();
        instance = this;

        JniUtils.Companion.getInstance().applyDebugFlag();

        // Errors that RxJava cannot deliver to a subscriber are handed to TaskDispatcher.KIND_0
        // instead of RxJava's default handling.
        RxJavaPlugins.setErrorHandler(TaskDispatcher.KIND_0);

        // While the privacy prompt flag is false or absent, none of the setup in initAppState runs
        // from here.
        if (SPUtils.getInstance().getBoolean("SP_PRIVACY_POP_SHOWED", false)) {
            initAppState();
        }
    }

    public void initAppState() {
        // Non-members are reset to the light theme on every call, so only members keep a dark or
        // system choice.
        if (!SPUtils.getInstance().getBoolean("is_member", false)) {
            SPUtils.getInstance().put("SP_APPEARANCE_THEME", "light");
        }

        String model = SPUtils.getInstance().getString("SP_APPEARANCE_THEME");
        // Maps the theme to AppCompatDelegate modes: dark gives MODE_NIGHT_YES (2), system gives
        // MODE_NIGHT_FOLLOW_SYSTEM (-1), and anything else, including light or a missing value,
        // gives MODE_NIGHT_NO (1).
        int mode = Intrinsics.areEqual(model, "dark") ? 2 : Intrinsics.areEqual(model, "system") ? -1 : 1;
        AppCompatDelegate.setDefaultNightMode(mode);

        int version = SPUtils.getInstance().getInt("SP_CURRENT_VERSION_CODE", 0);
        int currentVersion = AppUtils.getAppVersionCode();
        // A stored code of 0 means no earlier run was recorded, so both open counters start at 1.
        if (version == 0) {
            SPUtils.getInstance().put("SP_CURRENT_VERSION_CODE", currentVersion);
            SPUtils.getInstance().put("SP_APP_TOTAL_OPEN_TIMES", 1);
            SPUtils.getInstance().put("SP_APP_NEW_VERSION_OPEN_TIMES", 1);

            BarConfig.Companion.getINSTANCE().navigationBarColor = 1;
            BarConfig.Companion.getINSTANCE().statusBarColor = 1;
        } else {
            // An upgrade keeps counting total opens but restarts the per-version count at 1. A
            // stored code equal to or above the current one takes the else branch and increments
            // both.
            if (version < currentVersion) {
                //老版本
                BarConfig.Companion.getINSTANCE().navigationBarColor = SPUtils.getInstance().getInt("SP_APP_TOTAL_OPEN_TIMES", -1) + 1;
                BarConfig.Companion.getINSTANCE().statusBarColor = 1;

                //更新版本号
                SPUtils.getInstance().put("SP_CURRENT_VERSION_CODE", currentVersion);
                SPUtils.getInstance().put("SP_APP_TOTAL_OPEN_TIMES", BarConfig.Companion.getINSTANCE().navigationBarColor);
                SPUtils.getInstance().put("SP_APP_NEW_VERSION_OPEN_TIMES", 1);
            } else {
                //最新版本
                BarConfig.Companion.getINSTANCE().navigationBarColor = SPUtils.getInstance().getInt("SP_APP_TOTAL_OPEN_TIMES", -1) + 1;
                BarConfig.Companion.getINSTANCE().statusBarColor = SPUtils.getInstance().getInt("SP_APP_NEW_VERSION_OPEN_TIMES", -1) + 1;

                SPUtils.getInstance().put("SP_APP_TOTAL_OPEN_TIMES", BarConfig.Companion.getINSTANCE().navigationBarColor);
                SPUtils.getInstance().put("SP_APP_NEW_VERSION_OPEN_TIMES", BarConfig.Companion.getINSTANCE().statusBarColor);
            }
        }

        // Each activity's lifecycle is reported to AppLifecycleCallbacks holding this AppModule,
        // which is a separate instance from the one given to AppComponent.
        AppModule eventLoop = new AppModule();
        this.registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(eventLoop));

        BillingManager.BillingUtils billingUtils = BillingManager.billingUtils;
        billingUtils.getInstance().startConnection();
        String uid = SPUtils.getInstance().getString("uid");
        // Purchases are restored only when both uid and token are stored and non-empty.
        if (uid != null && uid.length() != 0) {
            String token = SPUtils.getInstance().getString("token");
            if (token != null && token.length() != 0) {
                billingUtils.getInstance().restorePurchases(null);
            }
        }
    }

    @Override
    public AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return new AppComponent(new AppModule(), this);
    }

    public AppDBHelper getAppDBHelper() {
        // Reading the field while it is still null throws Kotlin's
        // UninitializedPropertyAccessException, so the throw null after that call is never
        // reached.
        if (appDBHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appDBHelper");
            throw null;
        }

        return appDBHelper;
    }
}
