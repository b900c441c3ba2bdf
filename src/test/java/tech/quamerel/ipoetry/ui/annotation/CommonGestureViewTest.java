/*
 * Drives CommonGestureView with synthetic touch events and records which GestureListener callbacks
 * fire. Screen is a listener that always reports being at the top, judges the pull against a fixed
 * threshold and appends each callback's name to outcome. pull builds a fresh activity and sheet on
 * every call, so the outcomes of two pulls never mix.
 */
package tech.quamerel.ipoetry.ui.annotation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sheet of seven screens: pulled down and released, it asks the screen whether the pull went
 * far enough, then dismisses or snaps back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonGestureViewTest {

    static final class Screen implements CommonGestureView.GestureListener {
        final float threshold;
        /**
         * Appended rather than set, so a pull that fired both callbacks would read "dismisssnap"
         * and fail the equality checks.
         */
        String outcome = "";

        Screen(float threshold) {
            this.threshold = threshold;
        }

        public void onDismiss() {
            outcome += "dismiss";
        }

        public boolean isAtTop() {
            return true;
        }

        public boolean isPastThreshold(float distance) {
            return distance > threshold;
        }

        public void onSnapBack() {
            outcome += "snap";
        }
    }

    static String pull(float threshold, float distance) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonGestureView sheet = new CommonGestureView(activity);
        // The sheet is attached at a fixed 400 by 400 size before any touch is sent.
        activity.setContentView(sheet, new FrameLayout.LayoutParams(400, 400));
        Screen screen = new Screen(threshold);
        sheet.setGestureListener(screen);
        long t = SystemClock.uptimeMillis();
        sheet.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Ten moves in equal steps; for a distance of 300 the finger goes to y 40, 70, up to 310,
        // so the total pull equals distance.
        for (int i = 1; i <= 10; i++) {
            sheet.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 10 + distance * i / 10, 0));
        }
        // The finger lifts where the last move ended, so the release distance is the pulled
        // distance.
        sheet.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
        return screen.outcome;
    }

    @Test
    public void longPullDismissesShortPullSnapsBack() {
        // With a threshold of 100, a pull of 300 is past it and one of 60 is not.
        assertEquals("dismiss", pull(100, 300));
        assertEquals("snap", pull(100, 60));
    }
}
