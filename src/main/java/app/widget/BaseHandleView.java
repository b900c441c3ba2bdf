package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.poem.ui.ScrollHost;

/**
 * Base of the views at a poem page that do not scroll themselves (the handle bar, the promotion
 * page): a vertical drag on them moves the page like a drag at the end of the poem's text. The
 * host decides at ACTION_DOWN whether it takes the gesture, as PageScrollView does.
 */
public abstract class BaseHandleView extends ConstraintLayout {
    public ScrollHost scrollListener;
    public boolean isScrollHandled;
    public boolean isFirstMove;
    public float lastTouchY;

    public BaseHandleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final void setScrollListener(ScrollHost listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A move takes the gesture away from the children (buttons keep their taps).
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getRawY();
            isFirstMove = true;
            isScrollHandled = scrollListener != null && scrollListener.canScrollUp();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isScrollHandled && ev.getRawY() != lastTouchY) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                isFirstMove = true;
                isScrollHandled = scrollListener != null && scrollListener.canScrollUp();
                return isScrollHandled || super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE: {
                if (!isScrollHandled) {
                    return super.onTouchEvent(event);
                }
                float y = event.getRawY();
                // The first move sends no distance, as in PageScrollView.
                float deltaY = isFirstMove ? 0f : y - lastTouchY;
                isFirstMove = false;
                lastTouchY = y;
                // Nothing to scroll here: the view is at its top and at its bottom at once.
                scrollListener.onFling(deltaY, true, true);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScrollHandled) {
                    scrollListener.onScrollSettled();
                    return true;
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }
}
