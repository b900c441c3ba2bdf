/*
 * Runnable posted by ActionSheetItemClickListener. It passes the chosen title to the action
 * sheet's listener after the dialog has been dismissed.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;

public final class DeliverTitleTask implements Runnable {
    public final ActionSheetDialog dialog;
    /**
     * Index of the title in the dialog's items, or -1 when the title is absent.
     */
    public final int position;
    public final String title;

    public DeliverTitleTask(ActionSheetDialog dialog2, String str, int i) {
        this.dialog = dialog2;
        this.title = str;
        this.position = i;
    }

    @Override
    public final void run() {
        ActionSheetDialog actionSheetDialog = this.dialog;
        String str = this.title;
        Intrinsics.checkNotNullParameter(actionSheetDialog, "this$0");
        Intrinsics.checkNotNullParameter(str, "$title");
        // The listener is read at run time, so whichever listener is set when the delay ends is
        // the one called. If it is null, nothing is delivered.
        ActionSheetDialog.ItemSelectListener listener = actionSheetDialog.listener;
        if (listener != null) {
            listener.onItemSelected(str);
        }
    }
}
