/*
 * Confirm handler for the upgrade prompt: on confirm it opens the market page for the held
 * activity's own package name through AppMarket.helper.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;

import app.common.AppMarket;
import app.dialog.AlertViewDialog;
import kotlin.jvm.internal.Intrinsics;

public final class PackageNameAction extends AlertViewDialog.ConfirmListener {

    public final Activity activity;

    @Override
    public final void onConfirm() {
        Context context = activity;
        Intrinsics.checkNotNullParameter(context, "context");
        AppMarket.helper.openMarket(context.getPackageName());
    }

    public PackageNameAction(Activity activity) {
        this.activity = activity;
    }
}
