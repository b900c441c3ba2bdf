package shareui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import tech.quamerel.ipoetry.ui.share.ShareActivity;

/**
 * End of the share menu's slide-out when the image menu takes over: the shade stays and menu
 * animations may run again.
 */
public final class MenuDismissListener extends AnimatorListenerAdapter {
    public final ShareActivity activity;

    public MenuDismissListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.animating = false;
    }
}
