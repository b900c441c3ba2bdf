/*
 * Reports the end of a purchase restore on the member screen. Success shows a toast and closes the
 * progress dialog, while failure only closes the dialog. Both paths skip the activity once its
 * weak reference has been cleared.
 */
package app.billing;

import com.blankj.utilcode.util.ToastUtils;

import app.navigation.BillingManager;

import java.lang.ref.WeakReference;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.member.MemberActivity;

public final class RestoreCallback implements BillingManager.RestoreListener {
    public final WeakReference<MemberActivity> activityRef;

    @Override
    public final void onSuccess() {
        ToastUtils.showShort(R.string.toast_restore_success);
        MemberActivity memberActivity = this.activityRef.get();
        if (memberActivity != null) {
            memberActivity.dismissProgressDialog();
        }
    }

    @Override
    public final void onError() {
        MemberActivity memberActivity = this.activityRef.get();
        if (memberActivity != null) {
            memberActivity.dismissProgressDialog();
        }
    }

    public RestoreCallback(WeakReference<MemberActivity> weakReference) {
        this.activityRef = weakReference;
    }
}
