/*
 * ScrollView that lets a ScrollHost take over vertical drags for gestures the host accepts at
 * ACTION_DOWN through canScrollUp. While a gesture is accepted, moves go to host.onFling instead
 * of scrolling this view in three cases: downward at the top edge, upward at the bottom edge, or
 * while the host reports a translation offset in the drag's opposite sign. Up or cancel then calls
 * onScrollSettled. The bottom edge comes from scrollRange, computed in onMeasure.
 */
package tech.quamerel.ipoetry.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import app.poem.ui.ScrollHost;

public final class PageScrollView extends ScrollView {

    public ScrollHost scrollListener;

    /**
     * Decided once per gesture at ACTION_DOWN and false when no host is set, so a true value
     * implies a host existed at the down.
     */
    public boolean isScrollHandled;
    /**
     * True until the first move after a down; that move is passed on with zero distance.
     */
    public boolean isFirstMove;

    public float lastTouchY;
    public int scrollRange;

    /**
     * Cleared when the host consumes a drag at an edge; from then on, moves in the same gesture
     * stop scrolling this view while it has a positive scroll range.
     */
    public boolean shouldPassTouch = true;

    public PageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final boolean isAtTop() {
        return getScrollY() <= 0;
    }

    public final boolean isAtBottom() {
        // With content shorter than the view, scrollRange is negative, so this already holds at
        // scrollY 0.
        return scrollRange <= getScrollY();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Action codes are MotionEvent's ACTION_DOWN 0, UP 1, MOVE 2 and CANCEL 3. The down resets
        // the same state as onTouchEvent, because a child may receive the down instead of this
        // view.
        int action = ev != null ? ev.getAction() : -1;
        switch (action) {
            case 0: {
                lastTouchY = ev.getRawY();
                shouldPassTouch = true;
                isFirstMove = true;
                ScrollHost scrollHost = scrollListener;
                isScrollHandled = scrollHost != null ? scrollHost.canScrollUp() : false;
                break;
            }
            case 2: {
                float y = ev.getRawY();
                // Any move away from the recorded down position is intercepted so the rest of the
                // gesture comes to onTouchEvent; lastTouchY is not updated here.
                if (y == lastTouchY) {
                    return super.onInterceptTouchEvent(ev);
                }
                return true;
            }
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Needs a child at index 0. Example: a 1500 px child in a 1000 px view gives 500, so
        // isAtBottom holds once scrollY reaches 500.
        scrollRange = getChildAt(0).getMeasuredHeight() - getMeasuredHeight();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        ScrollHost scrollHost;
        int action = event != null ? event.getAction() : -1;

        switch (action) {
            case 0: {
                lastTouchY = event.getRawY();
                shouldPassTouch = true;
                isFirstMove = true;
                scrollHost = scrollListener;
                isScrollHandled = scrollHost != null ? scrollHost.canScrollUp() : false;
                break;
            }
            case 1:
            case 3: {
                // Gestures the host did not accept behave like a plain ScrollView.
                if (!isScrollHandled) {
                    return super.onTouchEvent(event);
                }
                scrollHost = scrollListener;
                if (scrollHost != null) {
                    // The host is told the accepted gesture ended, and the event still goes to
                    // ScrollView afterwards.
                    scrollHost.onScrollSettled();
                }
                break;
            }
            case 2: {
                if (!isScrollHandled) {
                    return super.onTouchEvent(event);
                }

                float y = event.getRawY();
                float deltaY = y - lastTouchY;
                // With no movement, the view scrolls only when it is between the edges and the
                // host has not taken the gesture; otherwise the event is swallowed.
                if (deltaY == 0) {
                    if (shouldPassTouch && !isAtTop() && !isAtBottom()) {
                        return super.onTouchEvent(event);
                    }
                    return false;
                }

                // The first move reports zero distance to the host, so the distance covered before
                // it is not applied.
                if (isFirstMove) {
                    deltaY = 0f;
                    isFirstMove = false;
                }

                lastTouchY = y;

                // A positive delta means the finger moves down. At the top the host gets the drag,
                // and a true result stops later moves from scrolling this view. The host is
                // dereferenced without a check, so it must not be cleared mid-gesture.
                if (deltaY > 0) {
                    if (isAtTop()) {
                        scrollHost = scrollListener;
                        shouldPassTouch = !scrollHost.onFling(deltaY, true, isAtBottom());
                        return false;
                    } else {
                        scrollHost = scrollListener;
                        // While the host reports a negative offset, downward moves go to the host
                        // instead of scrolling this view.
                        if (scrollHost.getTranslationOffset() < 0) {
                            scrollHost = scrollListener;
                            scrollHost.onFling(deltaY, false, isAtBottom());
                            return false;
                        }
                        scrollHost = scrollListener;
                        if (scrollHost != null) {
                            scrollHost.canScrollDown();
                        }
                        if (!shouldPassTouch && scrollRange > 0) {
                            return false;
                        }
                    }
                } else {
                    // Mirror case for upward moves: the bottom edge hands the drag to the host, as
                    // does a positive host offset.
                    if (isAtBottom()) {
                        scrollHost = scrollListener;
                        shouldPassTouch = !scrollHost.onFling(deltaY, isAtTop(), true);
                        return false;
                    } else {
                        scrollHost = scrollListener;
                        if (scrollHost.getTranslationOffset() > 0) {
                            scrollHost = scrollListener;
                            scrollHost.onFling(deltaY, isAtTop(), false);
                            return false;
                        }
                        scrollHost = scrollListener;
                        if (scrollHost != null) {
                            scrollHost.canScrollDown();
                        }
                        if (!shouldPassTouch && scrollRange > 0) {
                            return false;
                        }
                    }
                }
                break;
            }
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    public final void setScrollListener(ScrollHost listener) {
        scrollListener = listener;
    }
}
