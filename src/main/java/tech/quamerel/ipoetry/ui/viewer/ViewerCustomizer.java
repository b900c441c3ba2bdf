/*
 * Fades out and releases the viewer header views when a drag ends, and writes a "current / total"
 * label into the page indicator when a page is selected. The view fields and pageCount are public
 * and have to be assigned from outside before the callbacks can affect anything. After onDragEnd
 * all three view fields are null, so later page selections leave the label alone until the fields
 * are assigned again. The remaining viewer and lifecycle callbacks are empty.
 */
package tech.quamerel.ipoetry.ui.viewer;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import com.github.iielse.imageviewer.ViewerCallback;

public final class ViewerCustomizer implements LifecycleEventObserver, ViewerCallback {

    public ConstraintLayout headerLayout;
    public TextView titleText;
    public TextView pageIndicator;
    /**
     * Defaults to 1, and a count of 1 makes onPageSelected skip the label entirely.
     */
    public int pageCount = 1;

    @Override
    public void onPageScrolled() {
    }

    @Override
    public void onDragStart(RecyclerView.ViewHolder viewHolder, View view, float v) {
    }

    @Override
    public void onDragEnd(RecyclerView.ViewHolder viewHolder, View view) {
        if (headerLayout != null) {
            ViewPropertyAnimator animate = headerLayout.animate();
            if (animate != null) {
                ViewPropertyAnimator duration = animate.setDuration(200L);
                if (duration != null) {
                    ViewPropertyAnimator alpha = duration.alpha(0.0f);
                    if (alpha != null) {
                        alpha.start();
                    }
                }
            }
        }
        if (pageIndicator != null) {
            ViewPropertyAnimator animate = pageIndicator.animate();
            if (animate != null) {
                ViewPropertyAnimator duration = animate.setDuration(200L);
                if (duration != null) {
                    ViewPropertyAnimator alpha = duration.alpha(0.0f);
                    if (alpha != null) {
                        alpha.start();
                    }
                }
            }
        }
        // The fades are started before the references are cleared, because each animator has to be
        // obtained from a view that is still held.
        headerLayout = null;
        titleText = null;
        pageIndicator = null;
    }

    @Override
    public void onDragProgress(RecyclerView.ViewHolder viewHolder, View view, float v) {
    }

    @Override
    public void onPageReady(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public void onPageScrollStateChanged() {
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    }

    @Override
    public void onPageSelected(int i, RecyclerView.ViewHolder viewHolder) {
        // A single-page viewer shows no counter text.
        if (pageCount == 1) return;
        if (pageIndicator != null) {
            // The index is zero-based, so selecting i = 0 with pageCount = 5 gives "1 / 5". The
            // empty argument array means the built string only passes through format and is not
            // filled in.
            String format = String.format((i + 1) + " / " + pageCount, Arrays.copyOf(new Object[0], 0));
            pageIndicator.setText(format);
        }
    }
}
