/*
 * Routes a click to one of two targets, chosen by mode. With 0, the target is a PrivacyDialog: its
 * callback is told about the cancel and the dialog is dismissed. With any other value, the target
 * is an EmptyViewBinder.ViewHolder, and the holder's item goes to its listener.
 */
package app.dialog;

import android.view.View;

import app.layout.EmptyViewBinder;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    // 0: cancel button of the privacy dialog, otherwise the action of an empty view
    public final int mode;
    public final Object target;

    /**
     * The caller must pair mode with a target of the matching type. onClick casts without
     * checking, so a mismatch throws ClassCastException on the first click.
     */
    public DialogClickListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PrivacyDialog dialog = (PrivacyDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                PrivacyDialog.Callback callback = dialog.callback;
                if (callback != null) {
                    callback.onCancel();
                }
                dialog.dismiss();
                return;
            default:
                EmptyViewBinder.ViewHolder holder = (EmptyViewBinder.ViewHolder) this.target;
                int defaultValue = EmptyViewBinder.ViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                EmptyViewBinder.EmptyActionListener emptyActionListener = holder.listener;
                if (emptyActionListener != null) {
                    emptyActionListener.onEmptyClick(holder.item);
                    return;
                }
                return;
        }
    }
}
