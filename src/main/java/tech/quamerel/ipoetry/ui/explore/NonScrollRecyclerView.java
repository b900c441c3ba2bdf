/*
 * Touch input is ignored unless scrollEnabled is true. The flag starts false, so a new instance
 * neither intercepts nor handles gestures until setScrollEnabled(true) is called.
 */
package tech.quamerel.ipoetry.ui.explore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class NonScrollRecyclerView extends RecyclerView {
    public boolean scrollEnabled;

    public final boolean getScrollEnabled() {
        return scrollEnabled;
    }

    public final void setScrollEnabled(boolean z) {
        this.scrollEnabled = z;
    }

    public NonScrollRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Returning false leaves the gesture to child views instead of taking it over for a
        // scroll.
        if (!scrollEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // An unconsumed event goes back up to the parent view, so an outer scroller can still
        // move.
        if (!scrollEnabled) {
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }
}
