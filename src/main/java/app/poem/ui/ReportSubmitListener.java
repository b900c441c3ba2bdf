/*
 * Receives the reason picked in the report dialog and sends the report for one poem. It shows a
 * loading message, calls the report repository with the poem id, the reason title and the current
 * auth token, and leaves the outcome to ReportCallback, which dismisses the progress dialog.
 */
package app.poem.ui;

import kotlin.jvm.internal.Intrinsics;
import app.dialog.ReportDialog;
import data.repository.ReportRepository;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.main.MainActivity;

public final class ReportSubmitListener implements ReportDialog.Listener {
    public final MainActivity activity;
    public final String poemId;

    public ReportSubmitListener(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        // The tag passed in by ListDialogCallback, used as the id of the poem being reported.
        this.poemId = str;
    }

    @Override
    public final void onReasonSelected(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        int initialState = MainActivity.INITIAL_STATE;
        this.activity.showMessage(R.string.hud_loading);
        ((ReportRepository) this.activity.reportRepository.getValue()).reportPoem(this.poemId, title, this.activity.getAuthToken(), new ReportCallback(this.activity));
    }

    @Override
    public final void onSubmit() {
    }
}
