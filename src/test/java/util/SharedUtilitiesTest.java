/*
 * These tests check three shared helpers. PreferenceManager writes are visible to SPUtils' default
 * store and to the raw SharedPreferences. ConfigEvent turns a posted int into a type. onClick
 * drops repeated taps until its reset runs on the main looper. The store is emptied before each
 * test.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.SPUtils;

import java.util.HashMap;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.flow.ViewExtensionsKt;
import constant.ConfigEventType;
import event.ConfigEvent;
import kotlin.Unit;

/** The preference store every screen reads the session from, the event payload, the click throttle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedUtilitiesTest {

    @Before
    public void emptyStore() throws Exception {
        // the singletons outlive an earlier test's application
        tech.quamerel.ipoetry.JobSupport.freshPreferences();
        // clear(true) commits synchronously, so the store is empty before the test's first read.
        SPUtils.getInstance().clear(true);
    }

    @Test
    public void preferencesRoundTripThroughEveryView() {
        PreferenceManager prefs = PreferenceManager.getInstance();
        // A missing key reads as "" and not as null, both here and after remove below.
        assertEquals("", prefs.getString("uid"));
        prefs.putString("uid", "u1");
        prefs.put("token", "t1");
        prefs.putBoolean("is_member", true);
        // apply() updates the in-memory values at once, so the getLong below already sees 42.
        prefs.preferences.edit().putLong("member_expired_at", 42L).apply();
        // SPUtils' default store (read by BaseApplication) is the same file.
        assertEquals("u1", SPUtils.getInstance().getString("uid"));
        assertEquals("t1", prefs.preferences.getString("token", null));
        assertTrue(prefs.getBoolean("is_member", false));
        assertEquals(42L, prefs.preferences.getLong("member_expired_at", -1L));
        prefs.remove("token");
        assertEquals("", prefs.getString("token"));
        assertFalse(prefs.getBoolean("missing", false));
    }

    @Test
    public void configEventMapsThePostedIntToTheTypeOneBelowIt() {
        HashMap<String, String> data = new HashMap<>();
        data.put("id", "p1");
        ConfigEvent favourite = new ConfigEvent(7, data);
        // Posting 7 gives FAVOURITE_CHANGED and 8 gives LOGIN: int n maps to the type with ordinal
        // n - 1, so 14 gives ordinal 13.
        assertEquals(ConfigEventType.FAVOURITE_CHANGED, favourite.type);
        assertEquals("p1", favourite.data.get("id"));
        assertEquals(ConfigEventType.LOGIN, new ConfigEvent(8, null).type);
        assertEquals(ConfigEventType.EVENT_TYPE_FONT, new ConfigEvent(12, null).type);
        assertEquals(13, enums.EnumOrdinals.ordinal(new ConfigEvent(14, null).type));
        // A null map passes through as null data.
        assertNull(new ConfigEvent(9, null).data);
    }

    @Test
    public void onClickDropsRepeatTapsUntilTheResetJobRuns() {
        View view = new View(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda change the count, because a local int captured by a
        // lambda cannot be reassigned.
        int[] taps = {0};
        ViewExtensionsKt.onClick(view, v -> {
            taps[0]++;
            return Unit.INSTANCE;
        });
        view.performClick();
        // The second click comes before any looper time passes, so the throttle drops it and the
        // count stays 1.
        view.performClick();
        assertEquals(1, taps[0]);
        // Moving the main looper on 600 ms runs the pending reset, so the next click is counted
        // again.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        view.performClick();
        assertEquals(2, taps[0]);
    }
}
