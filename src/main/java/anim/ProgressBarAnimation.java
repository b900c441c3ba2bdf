package anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Moves a progress bar from one value to another over the animation's duration, so the web
 * page's loading bar glides instead of jumping. A null bar is left alone.
 */
public final class ProgressBarAnimation extends Animation {
    public final ProgressBar progressBar;
    public final int from;
    public final int to;

    public ProgressBarAnimation(ProgressBar progressBar, int from, int to) {
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (progressBar != null) {
            progressBar.setProgress((int) (from + (to - from) * interpolatedTime));
        }
    }
}
