/*
 * Runs one of four deferred UI resets chosen by mode, each through a weak reference so the pending
 * task does not keep its target alive. Mode 0 ends the page layout's top loading state. Mode 1
 * clears the member screen's requesting state, and mode 2 reloads the search screen. Any other
 * mode tells the splash video's listener that the splash is done. The referent must match the type
 * expected for the mode, or the cast throws.
 */
package app.poem.ui;

import android.animation.Animator;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import tech.quamerel.ipoetry.ui.auth.AuthButtonView;
import tech.quamerel.ipoetry.ui.main.PageViewLayout;
import tech.quamerel.ipoetry.ui.member.MemberActivity;
import tech.quamerel.ipoetry.ui.search.SearchActivity;
import tech.quamerel.ipoetry.ui.splash.SplashVideoView;

public final class WeakTaskRunnable implements Runnable {
    public final int mode;
    /**
     * If the target has already been collected, run finds null and does nothing.
     */
    public final WeakReference weakRef;

    public WeakTaskRunnable(WeakReference weakReference, int i) {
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
                    // hidden, so code checking it sees loading as over.
                    pageViewLayout.topLoading = false;
                    Animator animator = pageViewLayout.topRotateAnimator;
                    if (animator != null) {
                        animator.cancel();
                    }
                    pageViewLayout.hideTopLoading();
                    return;
                }
                return;
            case 1:
                WeakReference weakRef2 = this.weakRef;
                Intrinsics.checkNotNullParameter(weakRef2, "$weakSelf");
                MemberActivity memberActivity = (MemberActivity) weakRef2.get();
                AuthButtonView authButtonView = memberActivity == null ? null : memberActivity.authButton;
                if (authButtonView != null) {
                    // Unlike DelayedResetRunnable's non-zero mode, no toast is shown here.
                    authButtonView.setRequesting(false);
                    return;
                }
                return;
            case 2:
                WeakReference weakRef3 = this.weakRef;
                Intrinsics.checkNotNullParameter(weakRef3, "$weakSelf");
                SearchActivity searchActivity = (SearchActivity) weakRef3.get();
                if (searchActivity != null) {
                    SearchActivity.Launcher launcher = SearchActivity.launcher;
                    searchActivity.reload();
                    return;
                }
                return;
            default:
                WeakReference weakRef4 = this.weakRef;
                int i2 = SplashVideoView.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(weakRef4, "$weakSelf");
                SplashVideoView splashVideoView = (SplashVideoView) weakRef4.get();
                if (splashVideoView != null) {
                    SplashVideoView.SplashFinishListener splashFinishListener = splashVideoView.listener;
                    if (splashFinishListener != null) {
                        // The splash is reported as finished only when both the view and its
                        // listener still exist; otherwise the signal is dropped.
                        splashFinishListener.onSplashFinished();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
