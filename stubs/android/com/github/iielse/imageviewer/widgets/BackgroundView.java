/*
 * Stand-in for the background view of the image viewer library com.github.iielse:imageviewer,
 * which no registry serves: the colour behind the pages, which fades while a page is dragged.
 */
package com.github.iielse.imageviewer.widgets;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.view.View;

public class BackgroundView extends View {
    public final ArgbEvaluator evaluator = new ArgbEvaluator();

    public BackgroundView(Context context) {
        super(context);
    }

    public void changeToBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * fraction 0 shows from, 1 shows to; values between blend the two.
     */
    public void updateBackgroundColor(float fraction, int from, int to) {
        float f = Math.max(0.0f, Math.min(1.0f, fraction));
        setBackgroundColor((Integer) evaluator.evaluate(f, from, to));
    }
}
