/*
 * Robolectric tests that drive two auth widgets directly on a bare Activity, with no login screen
 * around them. The e-mail field's countdown timer is built and started by hand, and its ticks run
 * by advancing the main looper's clock. The login button is switched into its busy state and back.
 * Both tests read package-visible fields of the views, so this class has to stay in the views'
 * package.
 */
package tech.quamerel.ipoetry.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import static org.robolectric.Shadows.shadowOf;

import app.theme.ThemeColors;

/** The resend countdown of the e-mail field and the busy state of the login button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthViewsTest {

    @Test
    public void resendLabelCountsDownAMinuteThenAsksAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmailInputView view = new EmailInputView(activity, null);
        // The send-code label is disabled before the timer starts, so the later isEnabled check
        // proves that the timer's finish re-enables it.
        view.sendCodeView.setEnabled(false);
        // The timer is an inner instance of this view, so its ticks and its finish write to this
        // view's send-code label.
        view.timer = view.new CountDownTimerImpl();
        view.timer.start();
        // a tick runs a moment after the timer starts, as on a device
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s", view.sendCodeView.getText().toString());
        // From the 60s shown at the first tick, 30 s of looper time lands on 30s, so the label
        // counts down one whole second per tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30s", view.sendCodeView.getText().toString());
        // The extra 31 s takes the clock past the 60 s total, so the finish has run. It has
        // restored the request-code text, the enabled state and the accent text color.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(activity.getString(tech.quamerel.ipoetry.R.string.get_verify_code), view.sendCodeView.getText().toString());
        assertTrue(view.sendCodeView.isEnabled());
        assertEquals(ThemeColors.getAccentColor(), view.sendCodeView.getCurrentTextColor());
    }

    @Test
    public void busyButtonShowsOnlyTheSpinner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AuthButtonView button = new AuthButtonView(activity, null);
        // Busy hides the title, shows the spinner and starts its rotation. Clearing it reverses
        // all three, so the animator is stopped and does not keep running after a request.
        button.setRequesting(true);
        assertEquals(View.GONE, button.titleView.getVisibility());
        assertEquals(View.VISIBLE, button.indicatorView.getVisibility());
        assertTrue(button.rotateAnimator.isStarted());
        button.setRequesting(false);
        assertEquals(View.VISIBLE, button.titleView.getVisibility());
        assertEquals(View.GONE, button.indicatorView.getVisibility());
        assertFalse(button.rotateAnimator.isStarted());
    }
}
