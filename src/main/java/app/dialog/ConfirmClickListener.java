/*
 * Handles the alert's confirm button. When the dialog shows no input field, it calls the dialog's
 * ConfirmListener if one is set. In every case it then dismisses the dialog.
 */
package app.dialog;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmClickListener implements View.OnClickListener {
    public final AlertViewDialog dialog;
    public final EditText input;

    public ConfirmClickListener(AlertViewDialog alertViewDialog, EditText editText) {
        this.dialog = alertViewDialog;
        this.input = editText;
    }

    @Override
    public final void onClick(View view) {
        AlertViewDialog alertViewDialog = this.dialog;
        EditText editText = this.input;
        // Throws a NullPointerException if the listener was built with a null dialog.
        Intrinsics.checkNotNullParameter(alertViewDialog, "this$0");
        if (alertViewDialog.showInput) {
            if (alertViewDialog.listener != null) {
                // the input text is read but not passed on
                Editable text = editText.getText();
                if (text != null) {
                    text.toString();
                }
            }
        } else {
            AlertViewDialog.ConfirmListener listener = alertViewDialog.listener;
            if (listener != null) {
                listener.onConfirm();
            }
        }
        // Dismissal comes after the listener call, so onConfirm runs while the dialog is still
        // showing. The dismissal then fires the dialog's dismiss listener.
        alertViewDialog.dismiss();
    }
}
