/*
 * Drives the font page end to end under Robolectric: the poem detail and main pages are opened
 * first, then the appearance sheet's font entry starts FontActivity, a server font is tapped to
 * download it, and the test checks the file on disk and the stored row. A second tap selects the
 * font, and the test checks the preferences and the typeface both open pages now draw with.
 * Another row is then pointed at a file the server lacks, and it must fall back to the download
 * state. The state and tap helpers find rows by child position in the RecyclerView, so rows must
 * be laid out before they are used; PoemJobsTest uses tap as well.
 */
package tech.quamerel.ipoetry.ui.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.quamerel.ipoetry.JobSupport.idleUntil;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.FontManager;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import app.ui.font.FontListFragment;
import standin.ApiServer;
import tech.quamerel.ipoetry.JobSupport;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.app.BaseApplication;
import tech.quamerel.ipoetry.model.FontBean;
import tech.quamerel.ipoetry.ui.appearance.AppearanceActivity;
import tech.quamerel.ipoetry.ui.main.MainActivity;
import tech.quamerel.ipoetry.ui.main.PageViewLayout;
import tech.quamerel.ipoetry.ui.poem.PoemDetailActivity;
import tech.quamerel.ipoetry.ui.poem.PoemJobsTest;
import util.PreferenceManager;

/** The font page, opened from the appearance sheet, against the stand-in's fonts. */
@RunWith(RobolectricTestRunner.class)
public class FontJobsTest {
    /**
     * Kept per test so the failure case can build a URL on this server's base.
     */
    ApiServer server;

    @Before
    public void firstStart() throws Exception {
        server = JobSupport.returningStart();
    }

    /**
     * Reads the state label of one row; row is a child index of the RecyclerView, which matches
     * the item index only while every row is laid out, as the waits for three items and three
     * children make sure.
     */
    static String state(FontListFragment list, int row) {
        return ((TextView) list.recyclerView.getChildAt(row).findViewById(R.id.tv_font_state)).getText().toString();
    }

    /**
     * Clicks a row and then runs the main looper 600 ms ahead, so posted work runs and the next
     * tap is past the 500 ms click throttle that StartJobsTest notes.
     */
    public static void tap(FontListFragment list, int row) {
        list.recyclerView.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void aServerFontIsDownloadedStoredAndSelectedAndAFailedOneSaysSo() throws Exception {
        // the open main and detail pages take the chosen font
        PoemDetailActivity detail = PoemJobsTest.openDetail("p2");
        // The main page is built too, so the test can check that its current title takes the
        // chosen typeface; it is usable once its pager has items.
        PageViewLayout main = ((MainActivity) Robolectric.buildActivity(MainActivity.class).setup().get()).pageView;
        idleUntil(() -> main.getItems() != null);
        AppearanceActivity sheet = Robolectric.buildActivity(AppearanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppearanceActivity.class)).setup().get();
        // Lets the sheet's posted work run before its font entry is looked up by tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        sheet.getWindow().getDecorView().findViewWithTag("font_type").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // The sheet only records the intent it starts; that intent is replayed into a real
        // FontActivity.
        Intent open = shadowOf(sheet).getNextStartedActivity();
        FontActivity page = Robolectric.buildActivity(FontActivity.class, open).setup().get();
        FontListFragment all = page.currentFragment;
        idleUntil(() -> all.items.size() == 3 && all.recyclerView.getChildCount() == 3);
        assertEquals("衬线", ((FontBean) all.items.get(1)).getName());

        tap(all, 1);
        // The first tap on a row that is not downloaded starts the download, which finishes off
        // the test thread, so the state is polled.
        idleUntil(() -> ((FontBean) all.items.get(1)).getDownloadState() == FontBean.FONT_DOWNLOADED);
        // More than 10000 bytes shows a real font was written, not an empty or partial file.
        assertTrue(new File(FontManager.Companion.getInstance().fontDir, "serif.ttf").length() > 10000);
        // The row count comes from a query run on Schedulers.io and awaited with blockingFirst;
        // exactly one row means the single download was stored.
        idleUntil(() -> Observable.fromCallable(() -> ((BaseApplication) RuntimeEnvironment.getApplication())
                .getAppDBHelper().database.fontDao().getAll().size()).subscribeOn(Schedulers.io()).blockingFirst() == 1);
        assertEquals(page.getString(R.string.font_state_use), state(all, 1));

        // A second tap on a downloaded row selects it and writes the file name and display name to
        // the preferences.
        tap(all, 1);
        assertEquals("serif.ttf", PreferenceManager.getInstance().getString("SP_APPEARANCE_FONT_TYPE_FACE"));
        assertEquals("衬线", PreferenceManager.getInstance().getString("SP_APPEARANCE_FONT_TYPE_NAME"));
        assertNotNull(FontManager.Companion.getInstance().typeface);
        assertEquals(FontManager.Companion.getInstance().typeface, main.mCurrentItemView.templateView.titleView.getTypeface());
        assertEquals(FontManager.Companion.getInstance().typeface, PoemJobsTest.shown(detail).contentView.getTypeface());
        // The in-use label appears later than the selection, so it is polled rather than asserted
        // at once.
        idleUntil(() -> page.getString(R.string.font_state_in_use).equals(state(all, 1)));

        // the server has no such file: the row goes back to download
        ((FontBean) all.items.get(2)).setUrl(server.url() + "fonts/missing.zip");
        // The download of the missing file fails, and both the bean state and the label must
        // return to download.
        tap(all, 2);
        idleUntil(() -> ((FontBean) all.items.get(2)).getDownloadState() == FontBean.FONT_NOT_DOWNLOAD);
        idleUntil(() -> page.getString(R.string.font_state_download).equals(state(all, 2)));
    }
}
