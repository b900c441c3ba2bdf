/*
 * Stand-in for the image viewer library com.github.iielse:imageviewer (no registry serves it): a
 * page's pending enter transition.
 */
package transition;

import androidx.recyclerview.widget.RecyclerView;

public final class TransitionState {
    public final RecyclerView.ViewHolder holder;
    /**
     * Set once the viewer is gone: the transition then does not start.
     */
    public boolean cancelled;

    public TransitionState(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }
}
