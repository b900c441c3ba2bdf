package app.common;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.Utils;

import java.util.List;

public final class AppMarket {

    public static final MarketHelper helper = new MarketHelper();
    // The same helper under the name the apps screen uses.
    public static final MarketHelper INSTANCE = helper;

    public static final class MarketHelper {

        // openMarket under the name the apps screen calls.
        public final boolean open(String packageName) {
            return openMarket(packageName);
        }

        public final boolean openMarket(String packageName) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + Utils.getApp().getPackageName()));
            // The probe uses the app's own package id because it only asks whether some activity
            // resolves a market details link; the id is then swapped for the requested one.
            List<ResolveInfo> resolveInfoList = Utils.getApp().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (!(resolveInfoList.size() > 0)) intent = null;
            if (intent == null) return false;
            intent.setData(Uri.parse("market://details?id=" + packageName));
            // Needed because the activity is started from the application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
            return true;
        }
    }

    static {
        String appPackageName = Utils.getApp().getPackageName();
        Intrinsics.checkNotNullExpressionValue(appPackageName, "getAppPackageName()");
    }
}
