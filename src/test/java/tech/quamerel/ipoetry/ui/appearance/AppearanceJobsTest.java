/*
 * Every test starts from JobSupport.firstStart and builds its sheets directly with Robolectric. It
 * acts on them through view tags or ids and reads the results from PreferenceManager, started
 * intents and the sheets' labels. settle advances the main looper after every tap so posted and
 * delayed work runs before assertions. The test instance subscribes to the event bus only around
 * the font-size change, collecting ConfigEvents. fromPoemMenu reaches the two sheets as the poem
 * page does, by answering its share page's result, and closesEachWay builds a fresh sheet for each
 * way of closing.
 */
package tech.quamerel.ipoetry.ui.appearance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.quamerel.ipoetry.JobSupport.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import event.ConfigEvent;
import tech.quamerel.ipoetry.JobSupport;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.app.BaseApplication;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.ui.main.MainActivity;
import tech.quamerel.ipoetry.ui.main.PageViewLayout;
import tech.quamerel.ipoetry.ui.member.MemberActivity;
import tech.quamerel.ipoetry.ui.poem.PoemDetailActivity;
import tech.quamerel.ipoetry.ui.preference.PreferenceActivity;
import tech.quamerel.ipoetry.ui.theme.ThemeMaskActivity;
import util.PreferenceManager;

/** The appearance sheet (font size, script, theme) and the two sheets of the poem page's menu. */
@RunWith(RobolectricTestRunner.class)
public class AppearanceJobsTest {
    /**
     * JUnit makes a new test instance for every test method, so the list starts empty in each one.
     */
    final List<ConfigEvent> events = new ArrayList<>();

    @Before
    public void firstStart() throws Exception {
        JobSupport.firstStart();
    }

    /**
     * Public and annotated so that EventBus finds it when the test registers itself.
     */
    @Subscribe
    public void onEvent(ConfigEvent event) {
        events.add(event);
    }

    static void settle() {
        // Gives the main looper 700 ms of time; callers run it after each tap so delayed callbacks
        // have run before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    static AppearanceActivity openAppearance() {
        // An explicit intent to the sheet; setup runs it through to resumed.
        AppearanceActivity sheet = Robolectric.buildActivity(AppearanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppearanceActivity.class)).setup().get();
        settle();
        return sheet;
    }

    static void tap(Activity sheet, String tag) {
        // Views are found by tag, so each tag used here must exist in the sheet's layout, or
        // findViewWithTag returns null and the click throws.
        sheet.getWindow().getDecorView().findViewWithTag(tag).performClick();
        settle();
    }

    static String label(Activity sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    static String pref(String key) {
        return PreferenceManager.getInstance().getString(key);
    }

    @Test
    public void fontSizeAndTraditionalScriptAreStoredAndShown() throws Exception {
        AppearanceActivity sheet = openAppearance();
        // Registered only after the sheet is built, so just the taps' events are collected.
        // Unregistering in finally keeps a failing tap from leaving a subscriber on the shared
        // default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            tap(sheet, "font_size");
            tap(sheet, "value_font_size_large");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("large", pref("SP_APPEARANCE_FONT_SIZE"));
        assertEquals(sheet.getString(R.string.appearance_font_size_large), label(sheet, R.id.tv_appearance_font_size_value));
        // Only the type is compared, taking a ConfigEvent(14, null) as the reference for the
        // font-size type.
        assertEquals(new ConfigEvent(14, null).type, events.get(0).type);

        // A single tap on language switches to traditional script, with no second tap on a value
        // as font size needs.
        tap(sheet, "language");
        assertTrue(PreferenceManager.getInstance().getBoolean("SP_APPEARANCE_LAN_TC", false));
        assertEquals(sheet.getString(R.string.appearance_language_traditional), label(sheet, R.id.tv_appearance_language_value));
        assertFalse(sheet.isFinishing());
    }

    @Test
    public void darkThemeNeedsMembershipRunsTheMaskAndANonMembersStartResetsIt() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // initAppState applies the stored appearance state; the test calls it again at the end as
        // the next start of the app.
        app.initAppState();
        AppearanceActivity sheet = openAppearance();
        tap(sheet, "theme");
        tap(sheet, "value_theme_dark");
        // Without membership, the dark value opens the member page with the dark_mode_unlock
        // medium, and the stored theme stays light.
        Intent member = shadowOf(sheet).getNextStartedActivity();
        assertEquals(MemberActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("dark_mode_unlock", member.getStringExtra("utm_medium"));
        assertEquals("light", pref("SP_APPEARANCE_THEME"));

        // The same sheet is tapped again; the stored is_member flag is what changes its answer.
        PreferenceManager.getInstance().putBoolean("is_member", true);
        tap(sheet, "value_theme_dark");
        assertEquals("dark", pref("SP_APPEARANCE_THEME"));
        Intent mask = shadowOf(sheet).getNextStartedActivity();
        assertEquals(ThemeMaskActivity.class.getName(), mask.getComponent().getClassName());
        assertEquals("dark", mask.getStringExtra("mode"));
        assertTrue(sheet.isFinishing());
        // the mask turns night on: the main page is dark with light text
        JobSupport.forgetActivities();
        // Building the mask activity applies its mode. The activities were forgotten first so the
        // switch does not recreate the sheets built earlier in this test.
        Robolectric.buildActivity(ThemeMaskActivity.class, mask).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the main page has its poem items before reading any colours.
        idleUntil(() -> main.pageView.getItems() != null);
        // A luminance below 0.1 means a near-black background and one above 0.6 a light title
        // colour; the background must be a plain ColorDrawable or the cast fails.
        assertTrue(Color.luminance(((ColorDrawable) main.findViewById(R.id.cl_main_root).getBackground()).getColor()) < 0.1f);
        assertTrue(Color.luminance(main.pageView.mCurrentItemView.templateView.titleView.getCurrentTextColor()) > 0.6f);

        // the next start without membership goes back to light
        PreferenceManager.getInstance().putBoolean("is_member", false);
        JobSupport.forgetActivities();
        // The second initAppState, with is_member now false, resets the stored theme to light and
        // night mode to MODE_NIGHT_NO.
        app.initAppState();
        assertEquals("light", pref("SP_APPEARANCE_THEME"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    /** The intent the poem page starts for a channel of its share page's more menu. */
    static Intent fromPoemMenu(int channel) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PoemDetailActivity.class).putExtra("poem_id", "p1");
        PoemDetailActivity page = Robolectric.buildActivity(PoemDetailActivity.class, open).setup().get();
        // Waits until the first poem's title is non-empty, meaning the page's request has come
        // back and been bound.
        idleUntil(() -> {
            PageViewLayout poems = page.findViewById(R.id.pv_main_container);
            return poems != null && poems.mCurrentItemView.templateView.titleView.getText().length() > 0;
        });
        PageViewLayout poems = page.findViewById(R.id.pv_main_container);
        // The share button starts the share page for a result, and its intent carries the poem as
        // share_data.
        poems.mCurrentItemView.templateView.handleView.shareButton.performClick();
        Intent share = shadowOf(page).getNextStartedActivityForResult().intent;
        PoemBean poem = share.getParcelableExtra("share_data");
        // Answers with result code 100, the chosen channel and the same poem; in the test below,
        // channel 102 leads to the appearance sheet and 103 to the preference sheet.
        shadowOf(page).receiveResult(share, 100, new Intent().putExtra("result_share_channel", channel).putExtra("result_share_data", poem));
        // The activity the page starts in answer, or null if the channel started none.
        return shadowOf(page).getNextStartedActivity();
    }

    static void drag(View sheet) {
        // Ten moves of 40 px from y 10, then a release at 410: a 400 px pull downward.
        long t = SystemClock.uptimeMillis();
        sheet.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 10; i++) {
            sheet.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 10 + 40 * i, 0));
        }
        sheet.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, 410, 0));
    }

    static void back(Activity sheet) {
        // Both down and up are sent because Activity acts on the back key when it comes up after a
        // tracked down.
        sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void thePoemMenusSheetsCloseByButtonOutsideTapDragAndBack() throws Exception {
        Intent appearance = fromPoemMenu(102);
        assertEquals(AppearanceActivity.class.getName(), appearance.getComponent().getClassName());
        // Four ways in order: the close control, a tap on the root container outside the menu, a
        // drag down on the menu, and the back key.
        List<Consumer<Activity>> closes = List.of(
                s -> tap(s, "close"),
                s -> s.findViewById(R.id.cl_appearance_root_container).performClick(),
                s -> drag(s.findViewById(R.id.cl_appearance_menu_container)),
                AppearanceJobsTest::back);
        closesEachWay(AppearanceActivity.class, appearance, closes);

        Intent preference = fromPoemMenu(103);
        assertEquals(PreferenceActivity.class.getName(), preference.getComponent().getClassName());
        closes = List.of(
                s -> s.findViewById(R.id.iv_preference_close).performClick(),
                s -> s.findViewById(R.id.cl_preference_bg).performClick(),
                s -> drag(s.findViewById(R.id.cl_preference_container)),
                AppearanceJobsTest::back);
        closesEachWay(PreferenceActivity.class, preference, closes);
    }

    /**
     * A new sheet is built for every close, because one that is already finishing cannot show the
     * next close working. Settling before the close lets the opening run; settling after lets the
     * closing run before isFinishing is read.
     */
    static void closesEachWay(Class<? extends Activity> screen, Intent intent, List<Consumer<Activity>> closes) {
        for (Consumer<Activity> close : closes) {
            Activity sheet = Robolectric.buildActivity(screen, intent).setup().get();
            settle();
            close.accept(sheet);
            settle();
            assertTrue(sheet.isFinishing());
        }
    }
}
