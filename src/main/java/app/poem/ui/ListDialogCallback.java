/*
 * Handles the list of report reasons loaded for a poem. When the list is non-empty and the poem
 * tag is non-empty, it shows a report dialog whose choice is sent through ReportSubmitListener.
 * The progress dialog is dismissed on success and on error alike.
 */
package app.poem.ui;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import app.dialog.ReportDialog;
import app.network.ApiException;
import app.network.ResultCallback;
import tech.quamerel.ipoetry.ui.main.MainActivity;

public final class ListDialogCallback implements ResultCallback {
    public final MainActivity activity;
    public final String tag;

    public ListDialogCallback(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        this.tag = str;
    }

    @Override
    public final void onNext(Object object) {
        // The cast throws ClassCastException if the result is not a List.
        List any = (List) object;
        Intrinsics.checkNotNullParameter(any, "any");
        MainActivity mainActivity = this.activity;
        String tag = this.tag;
        int initialState = MainActivity.INITIAL_STATE;
        Objects.requireNonNull(mainActivity);
        // the dialog only makes sense with reasons to pick and a poem to report
        if (!any.isEmpty() && tag != null && tag.length() != 0) {
            ReportDialog reportDialog = new ReportDialog(mainActivity, any);
            // The listener gets the same tag, so a reason picked in the dialog is reported against
            // this poem.
            reportDialog.listener = new ReportSubmitListener(mainActivity, tag);
            reportDialog.show();
        }
        // Runs whether or not the dialog was shown, so an empty list or a missing tag still closes
        // the progress dialog.
        this.activity.dismissProgressDialog();
    }

    @Override
    public final void onError(ApiException e) {
        this.activity.dismissProgressDialog();
    }
}
