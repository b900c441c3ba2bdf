package app.immersion;

import android.content.Context;

import app.utils.ScreenBars;

import json.model.BarStyle;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Process-wide holder for system bar sizes and colours, created on first read of sLazyInstance.
 */
public final class BarConfig {

    public static final Companion Companion = new Companion();
    public static final Lazy<BarConfig> sLazyInstance = LazyKt.lazy(BarConfigFactory.instance);

    public int statusBarColor = 0;
    public Integer statusBarHeight;
    public int navigationBarColor = 0;
    public Integer navigationBarHeight;
    public Integer navigationBarWidth;
    public boolean fitsSystemWindows;
    public BarStyle barStyle;
    // The app's version code, read once (HeaderInterceptor).
    public Integer versionCode;

    /**
     * The height is looked up once and cached, so later calls return the first value whatever
     * context they pass.
     */
    public final int getStatusBarHeight(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (statusBarHeight == null) {
            statusBarHeight = app.immersion.BarConfig.getInternalDimensionSize(context, "status_bar_height");
        }
        Intrinsics.checkNotNull(statusBarHeight);
        return statusBarHeight.intValue();
    }

    /** getStatusBarHeight under the name the content layout observer calls. */
    public final int statusBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static final class Companion {

        public final BarConfig getInstance() {
            return sLazyInstance.getValue();
        }

        // The same instance under the name the application class reads it by.
        public final BarConfig getINSTANCE() {
            return getInstance();
        }

        /**
         * Fills navigationBarHeight on the shared instance on first call and reuses it afterwards.
         */
        public final int getNavigationBarHeight() {
            BarConfig mConfig = getInstance();
            if (mConfig.navigationBarHeight == null) {
                mConfig.navigationBarHeight = ScreenBars.getNavigationBarHeight();
            }
            Integer num = mConfig.navigationBarHeight;
            Intrinsics.checkNotNull(num);
            return num.intValue();
        }
    }

    /** Kotlin callers read the shared instance through this. */
    public static BarConfig getInstance() {
        return sLazyInstance.getValue();
    }

    /** A dimension of the system's own resources, in pixels; 0 when the system has none of that name. */
    public static Integer getInternalDimensionSize(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean sEnabled;
    public static String sTag;
    public static int sCounter = 0;
}
