/*
 * Stand-in for the image viewer library com.github.iielse:imageviewer (no registry serves it).
 * Kind 0 starts a page's enter transition: its content view moves from where the viewer opened to
 * fill the page.
 */
package transition;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import app.ui.viewer.ImageTransitionListener;

import viewer.holder.ViewerHolder;

public final class TransitionRunnable implements Runnable {
    public final TransitionState state;
    public final int kind;

    public TransitionRunnable(TransitionState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (state.cancelled || !(state.holder instanceof ViewerHolder)) {
            return;
        }
        View content = ((ViewerHolder) state.holder).getContentView();
        ViewGroup page = (ViewGroup) state.holder.itemView;
        ChangeBounds transition = new ChangeBounds();
        transition.setDuration(250L);
        transition.addListener(new ImageTransitionListener(state.holder));
        TransitionManager.beginDelayedTransition(page, transition);
        ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(0);
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = 0;
        }
        content.setLayoutParams(layoutParams);
    }
}
