package tech.quamerel.ipoetry.ui.annotation;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Bottom sheet container that follows a downward drag and, on release, asks its listener whether
 * the drag went far enough: past the threshold the listener dismisses the screen, else it slides
 * the sheet back. Only the translation follows the finger; the listener runs every animation.
 */
public class CommonGestureView extends ConstraintLayout {

    /**
     * Implemented by the screens that host the sheet.
     */
    public interface GestureListener {
        void onDismiss();

        /**
         * Whether the content under the finger is scrolled to its top, so a downward drag may be
         * taken from the children.
         */
        boolean isAtTop();

        boolean isPastThreshold(float distance);

        void onSnapBack();
    }

    public GestureListener gestureListener;
    /**
     * With false, a drag that starts inside a vertically scrolling child stays with that child.
     */
    public boolean enableDragInScrollView = true;
    public final int touchSlop;
    public float downX;
    public float downY;
    public boolean dragging;
    public boolean downInScrollView;

    public CommonGestureView(Context context) {
        this(context, null);
    }

    public CommonGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setGestureListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    public void setEnableDragInScrollView(boolean enable) {
        this.enableDragInScrollView = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                downInScrollView = findScrollingChild(this, (int) event.getRawX(), (int) event.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Only a mainly vertical pull downwards is taken from the children.
                if (gestureListener != null && dy > touchSlop && dy > Math.abs(dx)
                        && (enableDragInScrollView || !downInScrollView) && gestureListener.isAtTop()) {
                    dragging = true;
                    downY = event.getRawY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                if (!dragging && dy > touchSlop) {
                    dragging = true;
                    downY = event.getRawY();
                    dy = 0.0f;
                }
                if (dragging) {
                    // The sheet never moves above its resting place.
                    setTranslationY(Math.max(0.0f, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (gestureListener.isPastThreshold(getTranslationY())) {
                        gestureListener.onDismiss();
                    } else {
                        gestureListener.onSnapBack();
                    }
                    return true;
                }
                // A tap on the sheet itself is not passed to the views behind it.
                return true;
            default:
                return true;
        }
    }

    /**
     * Whether the screen point lies in a visible descendant that can scroll vertically.
     */
    public static boolean findScrollingChild(ViewGroup parent, int rawX, int rawY) {
        Rect rect = new Rect();
        int[] location = new int[2];
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            child.getLocationOnScreen(location);
            rect.set(location[0], location[1], location[0] + child.getWidth(), location[1] + child.getHeight());
            if (!rect.contains(rawX, rawY)) {
                continue;
            }
            if (child.canScrollVertically(1) || child.canScrollVertically(-1)) {
                return true;
            }
            if (child instanceof ViewGroup && findScrollingChild((ViewGroup) child, rawX, rawY)) {
                return true;
            }
        }
        return false;
    }
}
