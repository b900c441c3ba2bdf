/*
 * Compound progress widget that inflates a CircleView ring and a percentage TextView into this
 * ConstraintLayout. It also prepares a rotation that spins without end, at one turn per second,
 * for callers to apply. setPercent only rewrites the label text; the ring's own drawing is fixed
 * inside CircleView.
 */
package tech.quamerel.ipoetry.ui.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Arrays;

import tech.quamerel.ipoetry.R;

public final class CircleProgressView extends ConstraintLayout {
    public TextView percentView;
    public RotateAnimation spinAnimation;

    public CircleProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // returned view is this layout itself and the lookups below search its children.
        View inflate = View.inflate(context, R.layout.layout_circle_progress_view, this);
        View findViewById = inflate.findViewById(R.id.view_circle_bg);
        CircleView circleView = (CircleView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.tv_circle_percent);
        this.percentView = (TextView) findViewById2;
        // full turn around the view's own center
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        this.spinAnimation = rotateAnimation;
        rotateAnimation.setInterpolator(new LinearInterpolator());
        Animation animation = this.spinAnimation;
        // With the linear interpolator, each 1000 ms cycle turns at a steady 360 degrees per
        // second. Repeat mode 1 restarts each cycle from 0 degrees, and a count of -1 repeats
        // without end, so the spin never stops on its own.
        animation.setDuration(1000);
        Animation animation2 = this.spinAnimation;
        animation2.setRepeatMode(1);
        Animation animation3 = this.spinAnimation;
        animation3.setFillAfter(true);
        Animation animation4 = this.spinAnimation;
        animation4.setRepeatCount(-1);
    }

    public final void setPercent(int i) {
        TextView textView = this.percentView;
        // For example, 42 becomes "42%"; the doubled percent sign emits a literal % after the
        // number.
        String format = String.format("%d%%", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
        textView.setText(format);
    }
}
