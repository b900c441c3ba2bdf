/*
 * Moves neighbouring page views as a side effect of easing. Each time the animation asks for an
 * eased fraction, the previous and/or next page view is moved linearly from its start by that
 * fraction of its range, so the pages follow the same accelerate-decelerate curve.
 */
package app.poem.ui;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import tech.quamerel.ipoetry.ui.main.PageViewLayout;

public final class PageTranslateInterpolator extends AccelerateDecelerateInterpolator {
    public final float direction;
    public final PageViewLayout layout;
    public final float fromA;
    public final float rangeA;
    public final float fromC;
    public final float rangeC;

    public PageTranslateInterpolator(float direction, PageViewLayout pageViewLayout, float fromA, float rangeA, float fromC, float rangeC) {
        this.direction = direction;
        this.layout = pageViewLayout;
        this.fromA = fromA;
        this.rangeA = rangeA;
        this.fromC = fromC;
        this.rangeC = rangeC;
    }

    @Override // android.view.animation.AccelerateDecelerateInterpolator, android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        float interpolation = super.getInterpolation(input);
        // A positive direction moves only the previous view, a negative one only the next view,
        // and zero moves both.
        if (this.direction >= 0.0f) {
            View view = this.layout.previousItemView;
            // Example: fromA -800, rangeA 800 and an eased fraction of 0.5 put the view at -400.
            view.setTranslationY(this.rangeA * interpolation + this.fromA);
        }
        if (this.direction <= 0.0f) {
            View view2 = this.layout.nextItemView;
            view2.setTranslationY(this.rangeC * interpolation + this.fromC);
        }
        return interpolation;
    }
}
