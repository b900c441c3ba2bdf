package shareui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import tech.quamerel.ipoetry.ui.share.ShareActivity;

/**
 * End of the share menu's slide-in: menu animations may run again.
 */
public final class MenuShowListener extends AnimatorListenerAdapter {
    public final ShareActivity activity;

    public MenuShowListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.animating = false;
    }
}
