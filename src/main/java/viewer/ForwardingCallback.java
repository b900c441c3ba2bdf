/*
 * Routes callbacks from several listener interfaces to one target object, chosen by kind. Each
 * method casts target to the class that its branch expects, so a creator must pair each kind with
 * a matching target, or the cast throws ClassCastException. Refresh and load-more events restart
 * or extend list loading in history, search, quote, explore and font screens. Paging emissions go
 * to a viewer fragment's adapter, and file results go to a viewer customizer. submitItems and
 * onChanged ignore kind entirely.
 */
package viewer;

import android.graphics.BitmapFactory;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import app.author.QuoteWorksFragment;
import app.navigation.BillingManager;
import app.ui.font.FontListFragment;

import java.io.File;
import java.util.List;
import java.util.Objects;

import com.android.billingclient.api.BillingResult;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import tech.quamerel.ipoetry.ui.explore.ExploreFragment;
import tech.quamerel.ipoetry.ui.history.HistoryActivity;
import tech.quamerel.ipoetry.ui.search.SearchActivity;
import tech.quamerel.ipoetry.ui.search.SearchBarView;
import tech.quamerel.ipoetry.ui.viewer.ViewerCustomizer;

import app.viewer.ViewerAdapter;

public final class ForwardingCallback implements Observer, OnRefreshListener, OnLoadMoreListener, Consumer {
    /**
     * Selects the branch in onRefresh and onLoadMore: 5 for history refresh, 2 and 3 for quote and
     * explore load-more. Any other value falls to the default branch.
     */
    public final int kind;
    /**
     * Its runtime class must match what the kind-selected branch casts it to.
     */
    public final Object target;

    public ForwardingCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Forwards purchase results to a BillingManager target whatever kind holds.
     */
    public final void submitItems(BillingResult result, List list) {
        ((BillingManager) this.target).onPurchasesUpdated(result, list);
    }

    @Override
    public final void onRefresh(RefreshLayout layout) {
        switch (this.kind) {
            case 5:
                int initialPage = HistoryActivity.INITIAL_PAGE;
                HistoryActivity historyActivity = (HistoryActivity) this.target;
                Intrinsics.checkNotNullParameter(historyActivity, "this$0");
                Intrinsics.checkNotNullParameter(layout, "it");
                // Setting page to 0 before loadPage is the only step that sets this apart from
                // ForwardingHandler's kind 4 load-more, which calls loadPage without a reset.
                historyActivity.page = 0;
                historyActivity.loadPage();
                return;
            default:
                SearchActivity.Launcher launcher = SearchActivity.LAUNCHER;
                SearchActivity searchActivity = (SearchActivity) this.target;
                Intrinsics.checkNotNullParameter(searchActivity, "this$0");
                Intrinsics.checkNotNullParameter(layout, "it");
                SearchBarView searchBarView = searchActivity.mSearchBarView;
                if (searchBarView != null) {
                    // Search refresh hides the keyboard first, then resets page and reloads. If
                    // mSearchBarView was never assigned, nothing loads and an
                    // UninitializedPropertyAccessException is thrown instead.
                    searchBarView.hideKeyboard();
                    searchActivity.page = 0;
                    searchActivity.loadPage();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mSearchBarView");
                // Never reached, since the call above always throws.
                throw null;
        }
    }

    @Override
    public final void onLoadMore(RefreshLayout layout) {
        switch (this.kind) {
            // Unlike the refresh paths, none of the load-more branches here reset a page counter
            // before loading.
            case 2:
                int viewTypeAuthor = QuoteWorksFragment.VIEW_TYPE_AUTHOR;
                QuoteWorksFragment quoteWorksFragment = (QuoteWorksFragment) this.target;
                Intrinsics.checkNotNullParameter(quoteWorksFragment, "this$0");
                Intrinsics.checkNotNullParameter(layout, "it");
                quoteWorksFragment.requestPage();
                return;
            case 3:
                int defaultPageIndex = ExploreFragment.DEFAULT_PAGE_INDEX;
                ExploreFragment exploreFragment = (ExploreFragment) this.target;
                Intrinsics.checkNotNullParameter(exploreFragment, "this$0");
                Intrinsics.checkNotNullParameter(layout, "it");
                exploreFragment.loadList(false);
                return;
            default:
                int defaultState = FontListFragment.DEFAULT_STATE;
                FontListFragment fontListFragment = (FontListFragment) this.target;
                Intrinsics.checkNotNullParameter(fontListFragment, "this$0");
                Intrinsics.checkNotNullParameter(layout, "it");
                fontListFragment.loadFonts(false);
                return;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        int defaultState = ViewerFragment.DEFAULT_STATE;
        ViewerFragment viewerFragment = (ViewerFragment) this.target;
        PagingData pagingData = (PagingData) obj;
        Intrinsics.checkNotNullParameter(viewerFragment, "this$0");
        ViewerAdapter adapter = viewerFragment.getAdapter();
        // getViewLifecycleOwner throws IllegalStateException when the fragment has no view, so an
        // emission that arrives without a view fails here before reaching the adapter.
        LifecycleOwner lifecycleOwner = viewerFragment.getViewLifecycleOwner();
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "viewLifecycleOwner.lifecycle");
        Intrinsics.checkNotNullExpressionValue(pagingData, "it");
        // A null adapter throws NullPointerException here rather than inside submitData.
        Objects.requireNonNull(adapter);
        // Each emission takes a fresh generation number before its job is launched, so two quick
        // emissions carry distinct values into the collection it starts.
        adapter.submitData(lifecycle, pagingData);
    }

    @Override
    public final void accept(Object obj) {
        ViewerCustomizer viewerCustomizer = (ViewerCustomizer) this.target;
        File file = (File) obj;
        Intrinsics.checkNotNullParameter(viewerCustomizer, "this$0");
        if (file != null) {
            BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        // The decoded bitmap is discarded and the null check below always throws
        Intrinsics.checkNotNull(null);
        throw null;
    }
}
