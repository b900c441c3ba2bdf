/*
 * Starts the app under Robolectric against the ApiServer and checks what a user meets first: the
 * privacy notice being accepted or declined twice, paging the main pager forward and back,
 * reporting a poem through the share page's result, the splash closing on a second start within 30
 * minutes unless an action comes with it, and the entries of the Mine page. startMain marks the
 * privacy notice and home guide as shown, so MainActivity opens straight to its poems, and waits
 * until they load; shownTitle reads the title of the current page.
 */
package tech.quamerel.ipoetry.ui.main;

import static tech.quamerel.ipoetry.JobSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import app.common.TodayDate;
import app.dialog.PrivacyDialog;
import app.dialog.ReportDialog;
import standin.ApiServer;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.favourite.FavouritesActivity;
import tech.quamerel.ipoetry.ui.history.HistoryActivity;
import tech.quamerel.ipoetry.ui.message.MessageActivity;
import tech.quamerel.ipoetry.ui.mine.MineActivity;
import tech.quamerel.ipoetry.ui.setting.SettingActivity;
import tech.quamerel.ipoetry.ui.apps.AppsActivity;
import tech.quamerel.ipoetry.ui.splash.SplashActivity;
import util.PreferenceManager;

/**
 * The start of the app through BaseApplication and its DI, against the stand-in server: the
 * privacy notice of a first start, the poem pager, reporting a poem, the splash's 30-minute rule
 * and the Mine page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * The server whose log the report test reads to see the request arrive.
     */
    static ApiServer server;

    @Before
    public void startServer() throws Exception {
        // One server for all job tests (the app keeps the first base URL), preferences as at a first start.
        server = tech.quamerel.ipoetry.JobSupport.firstStart();
    }

    /**
     * Opens MainActivity with the given intent past the first-start screens and returns it once
     * poems are loaded.
     */
    static MainActivity startMain(Intent intent) throws InterruptedException {
        // Both flags are set before the activity is built, so neither the privacy notice nor the
        // guide covers the page.
        PreferenceManager.getInstance().putBoolean("SP_PRIVACY_POP_SHOWED", true);
        PreferenceManager.getInstance().putBoolean("SP_HOME_GUIDE_SHOWED", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Poems arrive asynchronously from the server, so the page is usable only after this wait.
        idleUntil(() -> !main.poems.isEmpty());
        return main;
    }

    static String shownTitle(MainActivity main) {
        return main.pageView.mCurrentItemView.templateView.titleView.getText().toString();
    }

    @Test
    public void firstStartAcceptingThePrivacyNoticeOpensTheMainPageWithPoems() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The notice comes up on window focus, as the assertion right after checks.
        splash.onWindowFocusChanged(true);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof PrivacyDialog && notice.isShowing());
        notice.findViewById(R.id.tv_alert_view_confirm).performClick();
        // Accepting the notice finishes the splash asynchronously, so the test waits before
        // reading the next started activity.
        idleUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PreferenceManager.getInstance().getBoolean("SP_PRIVACY_POP_SHOWED", false));
        // The intent the splash started is replayed, so MainActivity gets exactly what the splash
        // passed on.
        MainActivity main = startMain(next);
        // The first load holds 20 poems, and the first one, with its dynasty and author line, is
        // on screen.
        assertEquals(20, main.poems.size());
        assertEquals("静夜思", shownTitle(main));
        assertEquals("[唐] 李白", main.pageView.mCurrentItemView.templateView.metaView.getText().toString());
    }

    @Test
    public void decliningThePrivacyNoticeTwiceClosesTheApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onWindowFocusChanged(true);
        // The first decline only brings the notice up again; the splash stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_view_cancel).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof PrivacyDialog && again.isShowing());
        assertFalse(splash.isFinishing());
        // The second decline closes the splash without starting anything and leaves the privacy
        // flag unset.
        again.findViewById(R.id.tv_alert_view_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(PreferenceManager.getInstance().getBoolean("SP_PRIVACY_POP_SHOWED", false));
    }

    @Test
    public void theMainPagePagesToTheNextPoemAndBack() throws Exception {
        MainActivity main = startMain(new Intent());
        PageViewLayout page = main.pageView;
        // A negative velocity pages forward; the fling alone does not complete the change, so the
        // test calls onScrollSettled itself and then waits for the new index and for flipping to
        // end.
        page.onFling(-400f, false, true);
        page.onScrollSettled();
        idleUntil(() -> page.mCurrentIndex == 1 && !page.flipping);
        assertEquals(main.poems.get(1).getTitle(), shownTitle(main));
        // A positive velocity pages back to the first poem, by the same settle and wait.
        page.onFling(400f, true, false);
        page.onScrollSettled();
        idleUntil(() -> page.mCurrentIndex == 0 && !page.flipping);
        assertEquals(main.poems.get(0).getTitle(), shownTitle(main));
    }

    @Test
    public void aPoemIsReportedWithAReasonFromTheServersList() throws Exception {
        MainActivity main = startMain(new Intent());
        // The share button starts the share page for a result; instead of building that page, the
        // test answers with channel 104 and the current poem.
        main.pageView.mCurrentItemView.templateView.handleView.shareButton.performClick();
        Intent share = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent answer = new Intent().putExtra("result_share_channel", 104)
                .putExtra("result_share_data", main.poems.get(0));
        shadowOf(main).receiveResult(share, Activity.RESULT_OK, answer);
        // Channel 104 leads to the report dialog, which is filled from the server's list of
        // reasons.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ReportDialog);
        LinearLayout reasons = ShadowDialog.getLatestDialog().findViewById(R.id.ll_report_reasons);
        // Four reasons are expected; the one at index 1 is tapped, and its text must reach the
        // server log together with the poem id p1.
        assertEquals(4, reasons.getChildCount());
        assertEquals("内容有误", ((TextView) reasons.getChildAt(1).findViewById(R.id.tv_report_dialog_title)).getText().toString());
        reasons.getChildAt(1).performClick();
        idleUntil(() -> server.log.contains("report poem p1: 内容有误"));
    }

    @Test
    public void aSecondStartWithin30MinutesClosesTheSplashUnlessAnActionCame() throws Exception {
        // The notice is marked as shown so the splash does not stop to ask for it again.
        PreferenceManager.getInstance().putBoolean("SP_PRIVACY_POP_SHOWED", true);
        // A zero timestamp makes the first splash a fresh start; the second, built right after it,
        // falls within 30 minutes and closes without opening anything.
        TodayDate.Companion.getInstance().timestamp = 0L;
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(first.isFinishing());
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
        // An action extra makes the splash open even within the 30 minutes.
        Intent withAction = new Intent().putExtra("action", "ipoetry://main");
        SplashActivity third = Robolectric.buildActivity(SplashActivity.class, withAction).setup().get();
        assertFalse(third.isFinishing());
        // The shadow exposes the video's completion listener, so the test can end playback by
        // calling it directly.
        ShadowVideoView video = shadowOf(third.splashVideoView.videoView);
        video.getOnCompletionListener().onCompletion(null);
        Intent next = shadowOf(third).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main page receives the action unchanged.
        assertEquals("ipoetry://main", next.getStringExtra("action"));
    }

    @Test
    public void mineOpensFromTheMainPageAndOpensEachEntry() throws Exception {
        MainActivity main = startMain(new Intent());
        // The avatar on the main page opens the Mine page.
        main.avatarView.performClick();
        Intent mineIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), mineIntent.getComponent().getClassName());
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, mineIntent).setup().get();
        // The two arrays pair by index: each entry view must open the screen at the same position.
        int[] entries = {R.id.tv_mine_favourites, R.id.tv_mine_history, R.id.tv_mine_messages, R.id.tv_mine_settings, R.id.tv_mine_apps};
        Class<?>[] screens = {FavouritesActivity.class, HistoryActivity.class, MessageActivity.class, SettingActivity.class, AppsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            mine.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
            // the throttled click takes taps again after 500 ms
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }
}
