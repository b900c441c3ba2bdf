/*
 * Robolectric journeys through explore, search and its filter sheet, an author's page and the
 * collection screens, run against a local API server started before each test. Each screen is
 * built from the Intent that an earlier screen started, taken through
 * shadowOf(...).getNextStartedActivity(). That checks both the extras the app sends and the screen
 * they open. Rows are read only after list() has measured and laid out the RecyclerView.
 * Asynchronous loads are awaited with idleUntil on item counts or on references. The static
 * helpers are package-visible so other tests can share them.
 */
package tech.quamerel.ipoetry.ui.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.quamerel.ipoetry.JobSupport.idleUntil;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.drakeet.multitype.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.collection.TagMoreView;
import app.poem.ui.PoemItemView;
import standin.ApiServer;
import tech.quamerel.ipoetry.JobSupport;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.AuthorBean;
import tech.quamerel.ipoetry.model.CollectionBean;
import tech.quamerel.ipoetry.model.EmptyBean;
import tech.quamerel.ipoetry.model.FooterBean;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.ui.annotation.AnnotationActivity;
import tech.quamerel.ipoetry.ui.author.AuthorActivity;
import tech.quamerel.ipoetry.ui.collection.CollectionActivity;
import tech.quamerel.ipoetry.ui.collection.CollectionMoreActivity;
import tech.quamerel.ipoetry.ui.font.FontSlideNavView;
import tech.quamerel.ipoetry.ui.main.MainActivity;
import tech.quamerel.ipoetry.ui.member.MemberActivity;
import tech.quamerel.ipoetry.ui.search.FilterActivity;
import tech.quamerel.ipoetry.ui.search.SearchActivity;
import tech.quamerel.ipoetry.ui.poem.PoemDetailActivity;
import tech.quamerel.ipoetry.ui.poem.PoemJobsTest;

/**
 * Explore, search with its filters, an author's page and the collections against the stand-in
 * server, each opened the way the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreJobsTest {
    /**
     * Static, so the static helpers can reach the handle set for the current test. It is
     * reassigned before every test.
     */
    static ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = JobSupport.returningStart();
    }

    /**
     * Moves the main looper's clock forward by ms milliseconds and runs whatever was posted for
     * that window. Used for fixed waits such as click throttles.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Picks the search list on a SearchActivity and the explore list on any other activity, then
     * lays it out so that rows can be read.
     */
    static RecyclerView list(android.app.Activity activity) {
        return list((RecyclerView) activity.findViewById(activity instanceof SearchActivity ? R.id.rv_search : R.id.rv_explore));
    }

    /**
     * RecyclerView binds view holders only during layout, so without this a freshly updated list
     * has no holders and row() fails. The exact 480 by 4000 px size lets many rows be bound at
     * once.
     */
    static RecyclerView list(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * Throws a NullPointerException when no holder is bound at that position, so callers pass the
     * list through list() after its data changes.
     */
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void exploreOpensFromAPoemWithTheAuthorsTabFirstItsSearchTheServersTabsAndOpensAnAuthorAndACollection() throws Exception {
        // Starts from poem p1's detail screen, so the explore Intent is the one that the poem's
        // handle bar builds.
        PoemDetailActivity detail = PoemJobsTest.openDetail("p1");
        PoemJobsTest.shown(detail).handleView.exploreButton.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ExploreActivity.class.getName(), intent.getComponent().getClassName());
        ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class, intent).setup().get();
        // 21 rows: the search row at position 0 and a full page of 20 authors, so the first author
        // sits at position 1.
        idleUntil(() -> list(explore).getAdapter().getItemCount() == 21);
        RecyclerView authors = list(explore);
        assertEquals("李白", ((TextView) row(authors, 1).findViewById(R.id.tv_author_name)).getText().toString());
        // a full page of 20 authors lets the list load the next one
        ((SmartRefreshLayout) explore.findViewById(R.id.v_refresh)).autoLoadMore();
        // The next page adds one author, who lands at position 21 after the 21 rows already shown.
        idleUntil(() -> list(explore).getAdapter().getItemCount() == 22);
        assertEquals("韦应物", ((TextView) row(list(explore), 21).findViewById(R.id.tv_author_name)).getText().toString());

        // the search row on top of the list asks the server for matching authors
        EditText search = row(authors, 0).findViewById(R.id.et_search_view);
        search.setText("杜");
        // The IME search action on the search row's field runs the author search. The list then
        // settles at 3 rows, with the author 杜甫 at position 1.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> list(explore).getAdapter().getItemCount() == 3);
        // Tapping an author row starts AuthorActivity and passes the AuthorBean as the author_data
        // parcelable.
        row(list(explore), 1).findViewById(R.id.cl_explore_author_container).performClick();
        Intent author = shadowOf(explore).getNextStartedActivity();
        assertEquals(AuthorActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("杜甫", ((AuthorBean) author.getParcelableExtra("author_data")).getName());

        // the server's menus come after the authors tab; the theme tab is a grid of collections
        FontSlideNavView tabs = explore.findViewById(R.id.v_explore_nav);
        // Two tabs: the authors tab and the single menu the server returns.
        idleUntil(() -> tabs.itemContainer.getChildCount() == 2);
        idle(600); // the throttled click takes taps again after 500 ms
        // Tab 1 is the theme tab. Its list is a grid of 6 collections.
        tabs.itemContainer.getChildAt(1).performClick();
        idleUntil(() -> list(explore).getAdapter().getItemCount() == 6);
        RecyclerView grid = list(explore);
        row(grid, 0).findViewById(R.id.cl_explore_theme_container).performClick();
        Intent collection = shadowOf(explore).getNextStartedActivity();
        // The collection screen is asked for with view_type 1, and the tapped CollectionBean is
        // passed as collection_data.
        assertEquals(1, collection.getIntExtra("view_type", 0));
        assertEquals("思乡", ((CollectionBean) collection.getParcelableExtra("collection_data")).getName());

        // a later visit shows the kept first page at once, the server's page 1 then replaces it,
        // and the next page follows it
        ExploreActivity again = Robolectric.buildActivity(ExploreActivity.class, intent).setup().get();
        idleUntil(() -> list(again).getAdapter().getItemCount() == 21);
        // The row object is kept and compared by reference, so the wait ends when the server's
        // page 1 has put new objects in place, even if the data is the same.
        Object kept = rows(list(again)).get(1);
        idleUntil(() -> rows(list(again)).get(1) != kept);
        ((SmartRefreshLayout) again.findViewById(R.id.v_refresh)).autoLoadMore();
        idleUntil(() -> list(again).getAdapter().getItemCount() == 22);
    }

    /**
     * Only the text is set and no search action is sent, so the search screen must run a search on
     * text changes. The activity is returned for chaining.
     */
    static SearchActivity search(String query, SearchActivity search) {
        search.mSearchBarView.searchInput.setText(query);
        return search;
    }

    /**
     * Returns an empty list while the skeleton adapter is installed. Size-based waits then stay
     * false and no ClassCastException is thrown.
     */
    static java.util.List<?> rows(RecyclerView list) {
        // the skeleton's adapter stands in while a page loads
        return list.getAdapter() instanceof MultiTypeAdapter ? ((MultiTypeAdapter) list.getAdapter()).getItems() : java.util.List.of();
    }

    @Test
    public void searchFromTheMainPageShowsPageOneWithTheFooterToNonMembersTheEmptyViewTheFilterLockAndOpensAResult() throws Exception {
        // The search screen is opened from the main page's search icon, with the Intent that icon
        // starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_main_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_search);

        // every poem has a comma: 46 matches, a non-member sees the first 20 and the footer row
        search("，", search);
        // 21 rows: index 0 to 19 are the first 20 of the 46 matches, and index 20 is the
        // FooterBean that a non-member sees.
        idleUntil(() -> rows(results).size() == 21);
        assertTrue(rows(results).get(20) instanceof FooterBean);

        // A query with no match replaces the whole list with a single EmptyBean row.
        search("无此诗句", search);
        idleUntil(() -> rows(results).size() == 1 && rows(results).get(0) instanceof EmptyBean);

        // a genre locked for non-members opens the member page from the filter sheet
        search("，", search);
        idleUntil(() -> rows(results).size() == 21);
        search.findViewById(R.id.ll_action_bar_filter).performClick();
        // The filter sheet is started for a result, so its Intent is taken from
        // getNextStartedActivityForResult.
        Intent filterIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, filterIntent).setup().get();
        filter.findViewById(R.id.tv_filter_genre_ci).performClick();
        filter.findViewById(R.id.tv_search_filter_confirm).performClick();
        // For a non-member, confirming the locked ci genre starts MemberActivity from the filter
        // sheet.
        assertEquals(MemberActivity.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());

        // The results have been replaced since the last layout, so they are laid out again before
        // row 1 is tapped.
        list(search);
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(PoemDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets detail_type 5, current_index 1 for the tapped row and the query
        // as search_query. Opening it shows the title of the PoemBean at row 1.
        assertEquals(5, detail.getIntExtra("detail_type", 0));
        assertEquals(1, detail.getIntExtra("current_index", 0));
        assertEquals("，", detail.getStringExtra("search_query"));
        PoemDetailActivity opened = Robolectric.buildActivity(PoemDetailActivity.class, detail).setup().get();
        assertEquals(((PoemBean) rows(results).get(1)).getTitle(), PoemJobsTest.shown(opened).titleView.getText().toString());
    }

    @Test
    public void aMemberLoadsFurtherPagesAndTheFilterSheetsGenreNarrowsTheSearch() throws Exception {
        // Logged in as a member, so page 1 holds 20 poems and no footer, and load-more brings the
        // list to 40.
        PoemJobsTest.logInAsMember("member@example.com");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_search);
        search("，", search);
        idleUntil(() -> rows(results).size() == 20);
        ((SmartRefreshLayout) search.findViewById(R.id.v_refresh)).autoLoadMore();
        idleUntil(() -> rows(results).size() == 40);

        search.findViewById(R.id.ll_action_bar_filter).performClick();
        Intent filterIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, filterIntent).setup().get();
        filter.findViewById(R.id.tv_filter_genre_ci).performClick();
        filter.findViewById(R.id.tv_search_filter_confirm).performClick();
        // The result is handed back through receiveResult only once the filter has finished and
        // set its result code and Intent.
        idleUntil(filter::isFinishing);
        shadowOf(search).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // The ci genre narrows the comma search to 2 rows, with 如梦令 at index 1.
        idleUntil(() -> rows(results).size() == 2);
        assertEquals("如梦令", ((PoemBean) rows(results).get(1)).getTitle());
    }

    @Test
    public void anAuthorsPageFromAPoemShowsTheHeaderWorksAndQuotesAndOpensAPoemAtItsIndex() throws Exception {
        PoemDetailActivity detail = PoemJobsTest.openDetail("p1");
        // Tapping the poem's meta layout starts the author page.
        PoemJobsTest.shown(detail).metaLayout.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        AuthorActivity author = Robolectric.buildActivity(AuthorActivity.class, intent).setup().get();
        // worksFragment is null until the page creates it. Its 21 items are the header at index 0
        // and a full page of 20 works.
        idleUntil(() -> author.worksFragment != null && author.worksFragment.items.size() == 21);
        RecyclerView works = list(author.worksFragment.getView().findViewById(R.id.rv_poems));
        assertEquals("李白", ((TextView) row(works, 0).findViewById(R.id.tv_author_name)).getText().toString());
        // Tapping row 3 sends current_index 2, because the header takes index 0: works start at
        // row 1, so row 3 is work 2. The title check confirms that the opened poem is
        // items.get(3).
        row(works, 3).findViewById(R.id.cl_author_poem_full).performClick();
        Intent poems = shadowOf(author).getNextStartedActivity();
        // A poem opened from an author's works gets detail_type 6.
        assertEquals(6, poems.getIntExtra("detail_type", 0));
        assertEquals(2, poems.getIntExtra("current_index", 0));
        PoemDetailActivity opened = Robolectric.buildActivity(PoemDetailActivity.class, poems).setup().get();
        assertEquals(((PoemBean) author.worksFragment.items.get(3)).getTitle(),
                PoemJobsTest.shown(opened).titleView.getText().toString());
        // a poem from a list offers its notes like a single poem
        View notes = PoemJobsTest.shown(opened).handleView.annotationButton;
        assertEquals(View.VISIBLE, notes.getVisibility());
        notes.performClick();
        AnnotationActivity page = Robolectric.buildActivity(AnnotationActivity.class, shadowOf(opened).getNextStartedActivity()).setup().get();
        // The notes page opened from that poem shows non-empty annotation text.
        assertTrue(((TextView) page.findViewById(R.id.tv_annotation_zhushi)).getText().length() > 0);

        // 20 works make a full page: the list's load-more asks for the 21st
        ((SmartRefreshLayout) author.worksFragment.getView().findViewById(R.id.v_refresh)).autoLoadMore();
        // One more work arrives, making 22 items: the header and 21 works.
        idleUntil(() -> author.worksFragment.items.size() == 22);
        // The quotes entry sits in the header row. Its fragment and items are null until the
        // quotes load, hence the null checks before the count of 21.
        row(works, 0).findViewById(R.id.tv_author_header_title_quotes).performClick();
        idleUntil(() -> author.quotesFragment != null && author.quotesFragment.items != null
                && author.quotesFragment.items.size() == 21);
    }

    @Test
    public void aCollectionTagUnderAPoemOpensTheCollectionAroundItExtendingBothWaysAndAPoemPagesThroughIt() throws Exception {
        // Poem p7's collection tags carry view tags from 100 upward, and tag 101 matches
        // getCollections().get(1). Tapping tag 100 therefore opens the poem's first collection.
        PoemDetailActivity detail = PoemJobsTest.openDetail("p7");
        PoemItemView item = PoemJobsTest.shown(detail);
        item.collectionView.findViewWithTag(100).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), intent.getComponent().getClassName());
        CollectionActivity sheet = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        RecyclerView poems = sheet.collectionFragment.getView().findViewById(R.id.rv_collection);
        // 山水 from the poem on (its 3rd of 15), then pulled down for the two before and up for the rest
        idleUntil(() -> rows(poems).size() == 10);
        SmartRefreshLayout refresh = sheet.collectionFragment.getView().findViewById(R.id.v_refresh);
        refresh.autoRefresh();
        idleUntil(() -> rows(poems).size() == 12);
        assertEquals("望庐山瀑布", ((PoemBean) rows(poems).get(0)).getTitle());
        // the pull-down's finish animation ends before a pull-up can start
        idleUntil(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        idleUntil(() -> rows(poems).size() == 15);
        // a tab per collection of the poem: the second tag shows that collection around the poem
        View tabs = sheet.findViewById(R.id.v_collection_tags);
        idle(600);
        assertEquals(item.poemBean.getCollections().get(1).getName(), ((TextView) tabs.findViewWithTag(101)).getText().toString());
        tabs.findViewWithTag(101).performClick();
        idle(100);
        // The tap switches the fragment's collectionId to the second collection's id.
        assertEquals(item.poemBean.getCollections().get(1).getId(), sheet.collectionFragment.collectionId);
        // The list is looked up again through the fragment's current view instead of reusing
        // poems.
        RecyclerView second = sheet.collectionFragment.getView().findViewById(R.id.rv_collection);
        idleUntil(() -> rows(second).size() == 7);
        // Row 0 of the second collection opens a detail screen with detail_type 1. Its pager holds
        // all 7 rows and shows 绝句.
        row(list(second), 0).performClick();
        Intent poem = shadowOf(sheet).getNextStartedActivity();
        assertEquals(1, poem.getIntExtra("detail_type", 0));
        PoemDetailActivity opened = Robolectric.buildActivity(PoemDetailActivity.class, poem).setup().get();
        // Both the pager and its items start as null, so the wait checks both before the asserts
        // read them.
        idleUntil(() -> PoemJobsTest.pager(opened) != null && PoemJobsTest.pager(opened).getItems() != null);
        assertEquals("绝句", PoemJobsTest.shown(opened).titleView.getText().toString());
        assertEquals(7, PoemJobsTest.pager(opened).getItems().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tagsOverflowingTwoRowsEndInAMoreTagWhosePageListsThemAllAndOpensOneAsAPoemList() throws Exception {
        // 春晓 is in 9 collections: two rows of tags, the last place taken by the "more" tag
        PoemDetailActivity detail = PoemJobsTest.openDetail("p15");
        android.view.ViewGroup tags = PoemJobsTest.shown(detail).collectionView;
        // The "more" tag is the last child of the tag group.
        View more = tags.getChildAt(tags.getChildCount() - 1);
        assertTrue(more instanceof TagMoreView && more.getVisibility() == View.VISIBLE);
        for (int i = 0; i < tags.getChildCount(); i++) {
            // no shown tag, the "more" one included, is squeezed or pushed out of its row
            View tag = tags.getChildAt(i);
            // Hidden tags are skipped. Every visible tag must have a width above 0 and a right
            // edge within the group's width.
            assertTrue(tag.getVisibility() != View.VISIBLE || tag.getWidth() > 0 && tag.getRight() <= tags.getWidth());
        }
        more.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        CollectionMoreActivity page = Robolectric.buildActivity(CollectionMoreActivity.class, intent).setup().get();
        RecyclerView list = list((RecyclerView) page.findViewById(R.id.rv_collection));
        // The "more" page lists all 9 collections of 春晓, with 千家诗 at position 2.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("千家诗", ((TextView) row(list, 2).findViewById(R.id.tv_collection_name)).getText().toString());
        row(list, 2).findViewById(R.id.cl_collection_container).performClick();
        Intent poems = shadowOf(page).getNextStartedActivity();
        // The Intent sends view_type 1 and is opened as an AuthorActivity, whose works fragment
        // shows the collection.
        assertEquals(1, poems.getIntExtra("view_type", 0));
        AuthorActivity collection = Robolectric.buildActivity(AuthorActivity.class, poems).setup().get();
        // the collection's header and its one poem
        idleUntil(() -> collection.worksFragment != null && collection.worksFragment.items.size() == 2);
        row(list((RecyclerView) collection.worksFragment.getView().findViewById(R.id.rv_poems)), 1).findViewById(R.id.cl_author_poem_full).performClick();
        Intent poem = shadowOf(collection).getNextStartedActivity();
        // A poem opened from that list gets detail_type 2 and carries collection_id c8.
        assertEquals(2, poem.getIntExtra("detail_type", 0));
        assertEquals("c8", poem.getStringExtra("collection_id"));
    }
}
