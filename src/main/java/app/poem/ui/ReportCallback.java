/*
 * Handles the result of a poem report: a success toast on completion, and the progress dialog
 * dismissed on either outcome.
 */
package app.poem.ui;

import com.blankj.utilcode.util.ToastUtils;

import kotlin.jvm.internal.Intrinsics;
import app.network.ApiException;
import app.network.ResultCallback;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.BlankBean;
import tech.quamerel.ipoetry.ui.main.MainActivity;

public final class ReportCallback implements ResultCallback {
    public final MainActivity activity;

    public ReportCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onNext(Object object) {
        // The cast and null check fail fast if the response is not a BlankBean; its content is
        // otherwise unused.
        BlankBean any = (BlankBean) object;
        Intrinsics.checkNotNullParameter(any, "any");
        ToastUtils.showShort(R.string.toast_report_success);
        this.activity.dismissProgressDialog();
    }

    @Override
    public final void onError(ApiException e) {
        this.activity.dismissProgressDialog();
    }
}
