package viewer;

import android.graphics.BitmapFactory;

import androidx.fragment.app.k0_2;
import androidx.lifecycle.Observer;
import androidx.lifecycle.t_2;

import app.author.QuoteWorksFragment;
import billing.BillingManager;
import app.ui.font.FontListFragment;

import java.io.File;
import java.util.List;
import java.util.Objects;

import app.thread.q_2;

import tech.quamerel.ipoetry.ui.explore.ExploreFragment;
import tech.quamerel.ipoetry.ui.history.HistoryActivity;
import tech.quamerel.ipoetry.ui.search.SearchActivity;
import tech.quamerel.ipoetry.ui.search.SearchBarView;
import tech.quamerel.ipoetry.ui.viewer.ViewerCustomizer;

import v0.r0;
import v0.v0_2;

/**
 * One object serves several callback interfaces. kind fixes which concrete type target is cast to,
 * so a kind paired with the wrong target fails with ClassCastException on first use.
 */
public final class ForwardingCallback implements Observer, d6.e_2, d6.f_2, p6.a_2 {
    public final int kind;
    public final Object target;

    public ForwardingCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Only valid when target is a BillingManager.
     */
    public final void submitItems(j1.e_2 result, List list) {
        ((BillingManager) this.target).onPurchasesUpdated(result, list);
    }

    @Override
    public final void d(a6.e_2 layout) {
        // kind 5 treats target as HistoryActivity. Any other kind treats it as SearchActivity.
        switch (this.kind) {
            case 5:
                int initialPage = HistoryActivity.INITIAL_PAGE;
                HistoryActivity historyActivity = (HistoryActivity) this.target;
                q_2.o(historyActivity, "this$0");
                q_2.o(layout, "it");
                // Setting page to 0 before loadPage makes this a refresh from the first page, not
                // a continuation.
                historyActivity.page = 0;
                historyActivity.loadPage();
                return;
            default:
                SearchActivity.Launcher launcher = SearchActivity.LAUNCHER;
                SearchActivity searchActivity = (SearchActivity) this.target;
                q_2.o(searchActivity, "this$0");
                q_2.o(layout, "it");
                SearchBarView searchBarView = searchActivity.mSearchBarView;
                // When mSearchBarView is still null, the method never returns normally: it ends at
                // throw null, which raises NullPointerException.
                if (searchBarView != null) {
                    searchBarView.hideKeyboard();
                    // The keyboard is hidden first, then paging restarts at 0.
                    searchActivity.page = 0;
                    searchActivity.loadPage();
                    return;
                }
                q_2.X("mSearchBarView");
                throw null;
        }
    }

    @Override
    public final void f(a6.e_2 layout) {
        // kind 2 is QuoteWorksFragment and kind 3 is ExploreFragment. Anything else is
        // FontListFragment. Unlike d, no page counter is reset here.
        switch (this.kind) {
            case 2:
                int viewTypeAuthor = QuoteWorksFragment.VIEW_TYPE_AUTHOR;
                QuoteWorksFragment quoteWorksFragment = (QuoteWorksFragment) this.target;
                q_2.o(quoteWorksFragment, "this$0");
                q_2.o(layout, "it");
                quoteWorksFragment.requestPage();
                return;
            case 3:
                int defaultPageIndex = ExploreFragment.DEFAULT_PAGE_INDEX;
                ExploreFragment exploreFragment = (ExploreFragment) this.target;
                q_2.o(exploreFragment, "this$0");
                q_2.o(layout, "it");
                exploreFragment.loadList(false);
                return;
            default:
                int defaultState = FontListFragment.DEFAULT_STATE;
                FontListFragment fontListFragment = (FontListFragment) this.target;
                q_2.o(fontListFragment, "this$0");
                q_2.o(layout, "it");
                fontListFragment.loadFonts(false);
                return;
        }
    }

    @Override
    public final void e(Object obj) {
        int defaultState = ViewerFragment.DEFAULT_STATE;
        ViewerFragment viewerFragment = (ViewerFragment) this.target;
        r0 pagingData = (r0) obj;
        q_2.o(viewerFragment, "this$0");
        v0_2 adapter = viewerFragment.getAdapter();
        // The job's lifecycle comes from the view lifecycle owner, as the check label below names
        // it.
        k0_2 lifecycleOwner = (k0_2) viewerFragment.K();
        lifecycleOwner.b();
        t_2 lifecycle = lifecycleOwner.m;
        q_2.n(lifecycle, "viewLifecycleOwner.lifecycle");
        q_2.n(pagingData, "it");
        Objects.requireNonNull(adapter);
        v0.d_2 differ = adapter.e;
        Objects.requireNonNull(differ);
        // Each emission takes a fresh generation number before its job is launched, so two quick
        // emissions carry distinct values into v0.e_2.
        int generation = differ.d.incrementAndGet();
        c5.e_2.p(q_2.C(lifecycle), null, 0, new v0.e_2(differ, generation, pagingData, null), 3);
    }

    @Override
    public final void a(Object obj) {
        ViewerCustomizer viewerCustomizer = (ViewerCustomizer) this.target;
        File file = (File) obj;
        q_2.o(viewerCustomizer, "this$0");
        if (file != null) {
            BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        // The decoded bitmap is discarded and the null check below always throws
        q_2.l(null);
        throw null;
    }
}
