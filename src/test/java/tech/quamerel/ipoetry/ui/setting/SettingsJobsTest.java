/*
 * These tests open SettingActivity and AboutActivity with Robolectric, with a fresh ApiServer from
 * JobSupport.firstStart before each test. The helpers find a row by its shown title, tap one of
 * its views, wait out the tap throttle, and read the intent the screen started. The tests cover
 * the cache size and clearing, login-gated account security, logging out, and the About links. In
 * each test, a row is looked up only after its screen has been opened and laid out.
 */
package tech.quamerel.ipoetry.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.quamerel.ipoetry.JobSupport.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.common.SessionHolder;
import event.ConfigEvent;
import standin.ApiServer;
import tech.quamerel.ipoetry.JobSupport;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.auth.LoginActivity;
import tech.quamerel.ipoetry.ui.auth.SecurityActivity;
import tech.quamerel.ipoetry.ui.webview.WebViewActivity;

/** Settings and About, opened as Mine opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Replaced before every test; the logout test polls its log for the request line.
     */
    ApiServer server;
    /**
     * Filled by onEvent only while the logout test has this object registered on the default
     * EventBus.
     */
    final List<ConfigEvent> events = new ArrayList<>();

    @Before
    public void firstStart() throws Exception {
        // Each test gets its own server and starting state from this call, so tests do not rely on
        // one another's logins or cache files.
        server = JobSupport.firstStart();
    }

    /**
     * EventBus delivers ConfigEvent here only between the register and unregister calls in the
     * logout test.
     */
    @Subscribe
    public void onEvent(ConfigEvent event) {
        events.add(event);
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup() carries the activity through its start-up lifecycle, so its RecyclerView already
        // has child rows when a test reads them.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The rows' titles as shown; null for rows without one. */
    static List<String> titles(RecyclerView list) {
        // Only attached children are read, so index i here is also child index i, which lets row()
        // pass indexOf straight to getChildAt.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_common_title);
            titles.add(title == null ? null : title.getText().toString());
        }
        return titles;
    }

    static View row(RecyclerView list, int title) {
        // If no row shows this text, indexOf gives -1, getChildAt(-1) gives null, and the
        // following tap fails with a NullPointerException.
        String text = RuntimeEnvironment.getApplication().getString(title);
        return list.getChildAt(titles(list).indexOf(text));
    }

    static void tap(View row, int id) {
        // The id chooses which part of the row gets the click, such as the item content or the
        // log-out footer.
        row.findViewById(id).performClick();
        // taps are throttled for 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static String startedScreen(Activity activity) {
        // Each call takes the next intent from Robolectric's queue of started activities, so two
        // calls in a row return different intents.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void clearingTheCacheShowsItsSizeThenNone() throws Exception {
        // 3072 bytes is 3 KB, so the calculated cache size is non-zero and the subtitle is
        // expected to end in "KB".
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin"))) {
            out.write(new byte[3072]);
        }
        SettingActivity settings = open(SettingActivity.class);
        RecyclerView list = settings.recyclerView;
        String calculating = settings.getString(R.string.setting_calculating);
        // The subtitle shows the calculating text until the size is known, so the test polls
        // instead of reading it straight away.
        idleUntil(() -> !calculating.equals(settings.clearCacheItem.subtitle));
        assertTrue(settings.clearCacheItem.subtitle, settings.clearCacheItem.subtitle.endsWith("KB"));
        tap(row(list, R.string.setting_clear_cache), R.id.cl_common_item_content);
        // Clearing also finishes asynchronously, so the test polls for the no-cache text before
        // checking that the file is gone.
        idleUntil(() -> settings.getString(R.string.setting_no_cache).equals(settings.clearCacheItem.subtitle));
        assertFalse(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin").exists());
    }

    @Test
    public void accountSecurityNeedsALoginAndLoggedInTheListEndsWithLogOut() throws Exception {
        SettingActivity settings = open(SettingActivity.class);
        // Logged out, the list has three rows; after login, a fourth row at index 3 is Log Out.
        assertEquals(3, settings.recyclerView.getChildCount());
        tap(row(settings.recyclerView, R.string.setting_account_security), R.id.cl_common_item_content);
        // Without a session, tapping Account Security opens the login screen instead of the
        // security screen.
        assertEquals(LoginActivity.class.getName(), startedScreen(settings));

        JobSupport.logIn("security@example.com");
        // A new SettingActivity is opened after login so that its list is built with the session
        // in place.
        settings = open(SettingActivity.class);
        assertEquals(settings.getString(R.string.setting_log_out), titles(settings.recyclerView).get(3));
        tap(row(settings.recyclerView, R.string.setting_account_security), R.id.cl_common_item_content);
        assertEquals(SecurityActivity.class.getName(), startedScreen(settings));
    }

    @Test
    public void loggingOutTellsTheServerClearsTheSessionAndPostsTheEvent() throws Exception {
        JobSupport.logIn("leaving@example.com");
        SettingActivity settings = open(SettingActivity.class);
        EventBus.getDefault().register(this);
        try {
            // Index 3 is the Log Out row, whose clickable part is the footer content and not the
            // item content.
            tap(settings.recyclerView.getChildAt(3), R.id.cl_common_footer_content);
            // Logging out only goes ahead after the confirm button of the alert is pressed.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_view_confirm).performClick();
            assertFalse(SessionHolder.session.isLoggedIn());
            assertTrue(settings.isFinishing());
            // Only the types are compared; the int 9 gives the type that logging out is expected
            // to post.
            assertEquals(new ConfigEvent(9, null).type, events.get(events.size() - 1).type);
            // the request is sent after the session is cleared, so it may go without the token
            idleUntil(() -> server.log.stream().anyMatch(line -> line.startsWith("logout ")));
        } finally {
            // Unregistering in finally stops a failed assertion from leaving this object on the
            // shared default bus.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aboutOpensFromSettingsWithTheMailAndTheTwoPages() throws Exception {
        SettingActivity settings = open(SettingActivity.class);
        tap(row(settings.recyclerView, R.string.setting_about_us), R.id.cl_common_item_content);
        // AboutActivity is built from the intent Settings actually started, so it gets whatever
        // extras Settings put in it.
        Intent aboutIntent = shadowOf(settings).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, aboutIntent).setup().get();
        RecyclerView list = about.recyclerView;
        // Five rows are expected; the cooperation, privacy and complaints rows are looked up by
        // title below.
        assertEquals(5, list.getChildCount());

        tap(row(list, R.string.about_cooperation), R.id.cl_common_item_content);
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@company.example", mail.getDataString());
        assertEquals(about.getString(R.string.about_cooperation), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // The two arrays are read in step: the page at pages[i] must open WebViewActivity with
        // urls[i] as its "web_url" extra.
        int[] pages = {R.string.about_privacy, R.string.about_complaints};
        String[] urls = {"https://app.example/privacy_agreement", "https://app.example/complaints"};
        for (int i = 0; i < pages.length; i++) {
            tap(row(list, pages[i]), R.id.cl_common_item_content);
            Intent page = shadowOf(about).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("web_url"));
        }
    }
}
