/*
 * Dismiss listener shared by two dialogs and switched on kind. Kind 0 expects an AlertViewDialog
 * and only checks that it is non-null. Any other kind expects a ReportDialog and reports that
 * dialog's selection to its listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {

    /**
     * Chooses both the cast of target and the action. If kind does not match target's class,
     * onDismiss fails with a ClassCastException.
     */
    public final int kind;
    public final Dialog target;

    public DismissDispatcher(Dialog dialog, int i) {
        this.kind = i;
        this.target = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.kind;
        Dialog obj = this.target;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter((AlertViewDialog) obj, "this$0");
                return;
            default:
                ReportDialog reportDialog = (ReportDialog) obj;
                int i2 = ReportDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(reportDialog, "this$0");
                int i3 = reportDialog.selectedIndex;
                // selectedIndex -1 reports onSubmit; any other value passes the reason at that
                // index, so index 2 passes reasons.get(2). Without a listener, nothing is
                // reported.
                if (i3 == -1) {
                    ReportDialog.Listener listener = reportDialog.listener;
                    if (listener != null) {
                        listener.onSubmit();
                        return;
                    } else {
                        return;
                    }
                } else {
                    ReportDialog.Listener listener2 = reportDialog.listener;
                    if (listener2 != null) {
                        listener2.onReasonSelected(reportDialog.reasons.get(i3));
                        return;
                    }
                    return;
                }
        }
    }
}
