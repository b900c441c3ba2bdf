/*
 * Robolectric tests of the favourites, reading-history and message screens, run against a local
 * API server. Before each test, the account test's server setup runs. Tests that need an account
 * call newUser(), which logs in with a new address each time. Data is written through ApiManager
 * with blockingFirst() before a screen opens, so the server already holds it when the first page
 * loads. Screens are then driven through their public fields and methods, with idleUntil waiting
 * on item counts.
 */
package tech.quamerel.ipoetry.ui.favourite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.quamerel.ipoetry.JobSupport.idleUntil;
import static tech.quamerel.ipoetry.ui.auth.AccountJobsTest.loggedIn;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.network.ApiManager;
import standin.ApiServer;
import tech.quamerel.ipoetry.JobSupport;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.EmptyBean;
import tech.quamerel.ipoetry.model.MessageBean;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.ui.auth.AccountJobsTest;
import tech.quamerel.ipoetry.ui.auth.LoginActivity;
import tech.quamerel.ipoetry.ui.history.HistoryActivity;
import tech.quamerel.ipoetry.ui.message.MessageActivity;
import tech.quamerel.ipoetry.ui.poem.PoemDetailActivity;
import tech.quamerel.ipoetry.ui.poem.PoemJobsTest;
import tech.quamerel.ipoetry.ui.search.SearchActivity;
import unread.UnreadCallback;
import util.PreferenceManager;

/** Favourites, reading history and messages of a logged-in user, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {
    /**
     * Static counter that keeps rising across the tests in this class, so each newUser() call uses
     * a different address.
     */
    static int users;

    @Before
    public void logIn() throws Exception {
        // Runs the account test's @Before setup directly, so this class gets the same server and
        // starting state.
        new AccountJobsTest().startServer();
    }

    static void newUser() throws Exception {
        // Pre-increment, so the first call logs in reader1 and the next reader2.
        loggedIn("reader" + (++users) + "@poems.example");
    }

    /**
     * Measures and lays out the list at 1080 by 1920 before each lookup, so holders exist for rows
     * added since the last call.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts only PoemBean rows, so footer or empty rows do not affect the waits. For example, 20
     * poems and a footer count as 20.
     */
    static long poems(List<Object> items) {
        return items.stream().filter(i -> i instanceof PoemBean).count();
    }

    @Test
    public void favouritesPageSearchAndOpenOne() throws Exception {
        newUser();
        // Favourites p1 to p22 are stored one call at a time, each blocking, before the screen
        // asks for them.
        for (int i = 1; i <= 22; i++) ApiManager.Companion.getInstance().getFavouriteApi().favourite("p" + i).blockingFirst();
        FavouritesActivity favourites = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        // The first page holds 20 of the 22 favourites, so hasMore stays true. The second page
        // brings the last 2 and clears it.
        idleUntil(() -> poems(favourites.items) == 20);
        assertTrue(favourites.hasMore);
        ((SmartRefreshLayout) favourites.findViewById(R.id.v_refresh)).autoLoadMore();
        idleUntil(() -> poems(favourites.items) == 22);
        assertFalse(favourites.hasMore);

        // Row 1 opens p2 with detail_type 4 and current_index 1, so position and index match with
        // no header row.
        row(favourites.recyclerView, 1).performClick();
        Intent open = shadowOf(favourites).getNextStartedActivity();
        assertEquals(PoemDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("p2", open.getStringExtra("poem_id"));
        assertEquals(4, open.getIntExtra("detail_type", 0));
        assertEquals(1, open.getIntExtra("current_index", -1));

        favourites.findViewById(R.id.iv_action_bar_search).performClick();
        Intent searchIntent = shadowOf(favourites).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
        search.mSearchBarView.searchInput.setText("杜甫");
        // found is the adapter's items list as read once. The wait therefore watches that one list
        // object filling with the 3 results.
        List<?> found = ((MultiTypeAdapter) ((RecyclerView) search.findViewById(R.id.rv_search)).getAdapter()).getItems();
        idleUntil(() -> found.size() == 3);
        assertEquals("春望", ((PoemBean) found.get(0)).getTitle());
    }

    @Test
    public void favouritesWhenLoggedOutAskToLogIn() throws Exception {
        // With no login, the list is a single EmptyBean of type EMPTY_NOT_LOGIN, and its button
        // starts LoginActivity.
        FavouritesActivity favourites = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        idleUntil(() -> favourites.items.size() == 1);
        EmptyBean empty = (EmptyBean) favourites.items.get(0);
        assertEquals(EmptyBean.EMPTY_NOT_LOGIN, empty.getType());
        row(favourites.recyclerView, 0).findViewById(R.id.tv_empty_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyListsTheReadPoemsLatestFirstPagedAndOpensOneAndAFailedRefreshKeepsThePages() throws Exception {
        newUser();
        // Fetching p1 to p41 through getPoem records them as read, so the history lists p41 first.
        for (int i = 1; i <= 41; i++) ApiManager.Companion.getInstance().getFavouriteApi().getPoem("p" + i).blockingFirst();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idleUntil(() -> poems(history.items) == 20);
        assertEquals("p41", ((PoemBean) history.items.get(0)).getId());
        row(history.recyclerView, 0).performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals("p41", open.getStringExtra("poem_id"));
        // A poem opened from history gets detail_type 3. Its pager fills to 40 items.
        assertEquals(3, open.getIntExtra("detail_type", 0));
        PoemDetailActivity detail = Robolectric.buildActivity(PoemDetailActivity.class, open).setup().get();
        idleUntil(() -> PoemJobsTest.pager(detail).getItems().size() == 40);
        ((SmartRefreshLayout) history.findViewById(R.id.v_refresh)).autoLoadMore();
        idleUntil(() -> poems(history.items) == 40);

        // a refresh that fails keeps the pages shown, and the next page follows them (the pull and
        // the load-more of both screens run these)
        ApiServer server = JobSupport.server();
        // The port is kept so the server can be restarted on it. The toast count is the baseline
        // for the two failures expected below.
        int port = server.port(), toasts = ShadowToast.shownToastCount();
        server.stop();
        try {
            // With the server stopped, the history reload and the detail's loading start both
            // fail. Each adds a toast, and the history's page must not fall back to 1.
            history.reload();
            detail.onLoadingStart();
            idleUntil(() -> history.page != 1 && ShadowToast.shownToastCount() >= toasts + 2);
        } finally {
            // Restarted in finally, so later steps reach the server even when the wait above
            // fails.
            server.start(port);
        }
        // After the failed refresh, one more page brings both lists from 40 to 41 items, and p41
        // is still first in the history.
        history.loadPage();
        detail.onLoadingEnd();
        idleUntil(() -> poems(history.items) == 41 && PoemJobsTest.pager(detail).getItems().size() == 41);
        assertEquals("p41", ((PoemBean) history.items.get(0)).getId());
    }

    @Test
    public void messagesReadOneDropsTheUnreadCountDeleteAfterConfirmingAndEmptyShowsTheEmptyView() throws Exception {
        newUser();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        List<Object> items = messages.getItems();
        // A new user has 2 unread messages, and UnreadCallback.lastCount stays null until a count
        // is reported.
        idleUntil(() -> items.size() == 2 && UnreadCallback.lastCount != null && UnreadCallback.lastCount.getCount() == 2);
        MessageBean first = (MessageBean) items.get(0);
        RecyclerView list = messages.getRecyclerView();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.v_message_unread).getVisibility());
        row(list, 0).performClick();
        // Tapping the message marks it read, and its unread dot becomes INVISIBLE.
        idleUntil(() -> Boolean.TRUE.equals(first.getHasRead()));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.v_message_unread).getVisibility());
        // Pausing and resuming the screen reports the unread count again, now 1.
        messages.onPause();
        messages.onResume();
        idleUntil(() -> UnreadCallback.lastCount.getCount() == 1);

        // Each pass deletes the top message, so left is the count expected after each deletion: 1,
        // then 0.
        for (int left = 1; left >= 0; left--) {
            row(list, 0).performLongClick();
            LinearLayout options = ShadowDialog.getLatestDialog().findViewById(R.id.ll_action_sheet);
            // The long press opens an action sheet, and its first option leads to a confirm
            // dialog.
            options.getChildAt(0).performClick();
            // the choice arrives 200 ms after the tap
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.tv_alert_view_confirm).performClick();
            // Copied to a local variable because the lambda needs an effectively final value.
            int expected = left;
            idleUntil(() -> items.size() == expected);
        }
        // A new screen for the same user, now with no messages, shows one EmptyBean of type
        // EMPTY_NO_CONTENT with its title visible.
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        idleUntil(() -> again.getItems().size() == 1);
        assertEquals(EmptyBean.EMPTY_NO_CONTENT, ((EmptyBean) again.getItems().get(0)).getType());
        assertEquals(View.VISIBLE, row(again.getRecyclerView(), 0).findViewById(R.id.tv_empty_title).getVisibility());
    }
}
