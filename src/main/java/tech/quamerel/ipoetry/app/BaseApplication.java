package tech.quamerel.ipoetry.app;

import android.content.Context;

import billing.BillingManager;

import e.g_2;

import helper.AppDBHelper;

import i6.b_2;

import app.immersion.BarConfig;

import inject.AppInjector;

import k1.j_2;

import lifecycle.AppLifecycleCallbacks;

import app.thread.q_2;

import tech.quamerel.ipoetry.utils.JniUtils;

import app.eventloop.c0_2;

import app.callback.d_2;

/**
 * Application entry point. initAppState is public so it can also run outside onCreate when the
 * privacy flag is still false.
 */
public final class BaseApplication extends b_2 {
    public static final class Lock {
    }

    public static final Lock lock = new Lock();

    /**
     * Static handles are set in onCreate and stay null until it runs.
     */
    public static Context appContext;
    public static BaseApplication instance;

    public AppDBHelper appDBHelper;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this.getApplicationContext();
        instance = this;

        JniUtils.Companion.getInstance().applyDebugFlag();

        z6.a_2.a = d_2.m;

        // Without the SP_PRIVACY_POP_SHOWED flag, no theme, counters, lifecycle callbacks or
        // billing are set up here.
        if (j_2.b().a("SP_PRIVACY_POP_SHOWED", false)) {
            initAppState();
        }
    }

    public void initAppState() {
        // Non-members are reset to "light" on every start, so a saved dark or system choice only
        // survives for members.
        if (!j_2.b().a("is_member", false)) {
            j_2.b().g("SP_APPEARANCE_THEME", "light");
        }

        String model = j_2.b().e("SP_APPEARANCE_THEME");
        // Maps "dark" to 2 and "system" to -1; anything else, including null, gives 1.
        int mode = q_2.c(model, "dark") ? 2 : q_2.c(model, "system") ? -1 : 1;
        g_2.w(mode);

        // A stored value of 0 (the default) marks the first run.
        int version = j_2.b().d("SP_CURRENT_VERSION_CODE", 0);
        int currentVersion = com.blankj.utilcode.util.a_2.a();
        if (version == 0) {
            j_2.b().f("SP_CURRENT_VERSION_CODE", currentVersion);
            j_2.b().f("SP_APP_TOTAL_OPEN_TIMES", 1);
            j_2.b().f("SP_APP_NEW_VERSION_OPEN_TIMES", 1);

            BarConfig.Companion.getINSTANCE().navigationBarColor = 1;
            BarConfig.Companion.getINSTANCE().statusBarColor = 1;
        } else {
            // On an upgrade, the total keeps counting and the per-version count restarts. For
            // example, a stored total of 4 becomes 5 and the new-version count becomes 1.
            if (version < currentVersion) {
                //老版本
                BarConfig.Companion.getINSTANCE().navigationBarColor = j_2.b().d("SP_APP_TOTAL_OPEN_TIMES", -1) + 1;
                BarConfig.Companion.getINSTANCE().statusBarColor = 1;

                //更新版本号
                j_2.b().f("SP_CURRENT_VERSION_CODE", currentVersion);
                j_2.b().f("SP_APP_TOTAL_OPEN_TIMES", BarConfig.Companion.getINSTANCE().navigationBarColor);
                j_2.b().f("SP_APP_NEW_VERSION_OPEN_TIMES", 1);
            } else {
                //最新版本
                BarConfig.Companion.getINSTANCE().navigationBarColor = j_2.b().d("SP_APP_TOTAL_OPEN_TIMES", -1) + 1;
                BarConfig.Companion.getINSTANCE().statusBarColor = j_2.b().d("SP_APP_NEW_VERSION_OPEN_TIMES", -1) + 1;

                j_2.b().f("SP_APP_TOTAL_OPEN_TIMES", BarConfig.Companion.getINSTANCE().navigationBarColor);
                j_2.b().f("SP_APP_NEW_VERSION_OPEN_TIMES", BarConfig.Companion.getINSTANCE().statusBarColor);
            }
        }

        c0_2 eventLoop = new c0_2();
        // This c0_2 is separate from the one built in a().
        this.registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(eventLoop));

        BillingManager.BillingUtils billingUtils = BillingManager.billingUtils;
        billingUtils.getInstance().startConnection();
        String uid = j_2.b().e("uid");
        // Purchases are restored only when both uid and token are non-null and non-empty.
        if (uid != null && uid.length() != 0) {
            String token = j_2.b().e("token");
            if (token != null && token.length() != 0) {
                billingUtils.getInstance().restorePurchases(null);
            }
        }
    }

    @Override
    public i6.a_2<? extends b_2> a() {
        // Returns a new injector with a new c0_2 on every call.
        return new AppInjector(new c0_2(), this);
    }

    /**
     * Callers must assign appDBHelper first; when it is null this throws instead of returning.
     */
    public AppDBHelper getAppDBHelper() {
        if (appDBHelper == null) {
            q_2.X("appDBHelper");
            throw null;
        }

        return appDBHelper;
    }
}
