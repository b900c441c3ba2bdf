/*
 * Shared cancel listener that dispatches on type. Type 0 treats the target as a BaseActivity and
 * calls onDialogCancelled; any other value treats it as a ReportDialog and resets its
 * selectedIndex to -1.
 */
package ui.base;

import android.content.DialogInterface;

import app.dialog.ReportDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int type;
    public final Object target;

    public DialogCancelListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        int i = this.type;
        Object obj = this.target;
        // The cast follows the type, so callers must pair type 0 with a BaseActivity and other
        // types with a ReportDialog, or the cast throws ClassCastException on cancel.
        switch (i) {
            case 0:
                BaseActivity this$0 = (BaseActivity) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.onDialogCancelled();
                return;
            default:
                ReportDialog this$02 = (ReportDialog) obj;
                int i2 = ReportDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.selectedIndex = -1;
                return;
        }
    }
}
