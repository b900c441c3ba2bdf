/*
 * Runs a delayed reset through a weak reference, so pending work does not keep a page or activity
 * alive. Mode 0 ends the page layout's bottom loading state. Any other mode clears the member
 * screen's requesting state and shows a failure toast. The referent's type must match the mode, or
 * the cast throws.
 */
package app.poem.ui;

import android.animation.Animator;

import com.blankj.utilcode.util.ToastUtils;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.auth.AuthButtonView;
import tech.quamerel.ipoetry.ui.main.PageViewLayout;
import tech.quamerel.ipoetry.ui.member.MemberActivity;

public final class DelayedResetRunnable implements Runnable {
    public final int mode;
    /**
     * Held weakly; if the view or activity has been collected by the time run executes, the UI
     * step is skipped.
     */
    public final WeakReference weakRef;

    public DelayedResetRunnable(WeakReference weakReference, int i) {
        this.mode = i;
        this.weakRef = weakReference;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                WeakReference weakRef = this.weakRef;
                int i = PageViewLayout.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(weakRef, "$weakReference");
                PageViewLayout pageViewLayout = (PageViewLayout) weakRef.get();
                if (pageViewLayout != null) {
                    // The flag is cleared before the animator is cancelled and the indicator
                    // hidden, so code that checks it sees loading as finished.
                    pageViewLayout.bottomLoading = false;
                    Animator animator = pageViewLayout.bottomRotateAnimator;
                    if (animator != null) {
                        animator.cancel();
                    }
                    pageViewLayout.hideBottomLoading();
                    return;
                }
                return;
            default:
                WeakReference weakRef2 = this.weakRef;
                Intrinsics.checkNotNullParameter(weakRef2, "$weakSelf");
                MemberActivity memberActivity = (MemberActivity) weakRef2.get();
                AuthButtonView authButtonView = memberActivity == null ? null : memberActivity.authButton;
                if (authButtonView != null) {
                    authButtonView.setRequesting(false);
                }
                // The toast shows even when the activity is gone or has no auth button, because it
                // sits outside the null checks.
                ToastUtils.showShort(R.string.toast_member_get_product_details_failed);
                return;
        }
    }
}
