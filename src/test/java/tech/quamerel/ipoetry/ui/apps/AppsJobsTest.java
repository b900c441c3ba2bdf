/*
 * Builds AppsActivity after a first start and checks the listed apps and what a tap does in two
 * device states. The page first runs with no activity for market links, so tapping a row starts
 * nothing. Then a market activity with a VIEW filter for the market scheme is registered on the
 * shadow package manager, and the same row is tapped again.
 */
package tech.quamerel.ipoetry.ui.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import tech.quamerel.ipoetry.JobSupport;
import tech.quamerel.ipoetry.R;

/** The page of the maker's other apps. */
@RunWith(RobolectricTestRunner.class)
public class AppsJobsTest {
    @Before
    public void firstStart() throws Exception {
        JobSupport.firstStart();
    }

    @Test
    public void theAppsAreListedAndATapOpensTheMarketWhenThereIsOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppsActivity page = Robolectric.buildActivity(AppsActivity.class, new Intent(app, AppsActivity.class)).setup().get();
        // 300 ms of looper time lets the list lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // This counts laid-out child views, which matches the number of apps only while every row
        // fits on the screen.
        assertEquals(4, page.recyclerView.getChildCount());
        assertEquals("有诗", ((TextView) page.recyclerView.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());

        // no market on the device: nothing opens
        page.recyclerView.getChildAt(1).findViewById(R.id.cl_app_container).performClick();
        // Row 1, not row 0, is tapped; with nothing that resolves a market link, no activity is
        // started.
        assertNull(shadowOf(app).getNextStartedActivity());

        ComponentName market = new ComponentName("com.android.vending", "com.android.vending.Details");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(market);
        IntentFilter details = new IntentFilter(Intent.ACTION_VIEW);
        details.addCategory(Intent.CATEGORY_DEFAULT);
        details.addDataScheme("market");
        pm.addIntentFilterForActivity(market, details);
        // 600 ms of looper time passes before the same row is tapped a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        page.recyclerView.getChildAt(1).findViewById(R.id.cl_app_container).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.judourili1", opened.getDataString());
    }
}
