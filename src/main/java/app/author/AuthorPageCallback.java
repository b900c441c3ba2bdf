/*
 * Turns the result of a paged works request into updates on a QuoteWorksFragment's shared items
 * list, paging flags and refresh layout. onNext passes each result to onSuccess. On page 1,
 * onSuccess clears the list and puts the author header at index 0, then appends the page's data,
 * sets hasNext from the page size and adds the empty item when only the header is left. onError
 * lowers currentPage, ends the pending refresh or load-more as failed, drops a trailing
 * SkeletonBean and marks the empty item as failed. Both paths end by redrawing the whole list.
 */
package app.author;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import app.network.ApiException;
import app.network.ResultCallback;

import tech.quamerel.ipoetry.model.AuthorBean;
import tech.quamerel.ipoetry.model.ResponseBean;
import tech.quamerel.ipoetry.model.SkeletonBean;
import tech.quamerel.ipoetry.ui.explore.NonScrollRecyclerView;

public final class AuthorPageCallback implements ResultCallback {
    /**
     * The fragment whose items, flags, adapter and refresh layout every method here reads and
     * writes; it is set once by the constructor.
     */
    public final QuoteWorksFragment owner;

    @Override
    public final void onNext(Object o) {
        // Each result goes straight to onSuccess.
        onSuccess(o);
    }

    public final void onSuccess(Object o) {
        // A null result is allowed and takes the empty-data path below; an object that is not a
        // ResponseBean fails this cast with ClassCastException.
        ResponseBean bean = (ResponseBean) o;
        QuoteWorksFragment fragment = this.owner;
        fragment.isLoading = false;
        // First page: restart the list with the author header
        if (fragment.currentPage == 1) {
            ArrayList<Object> items = fragment.items;
            if (items != null) {
                items.clear();
            }

            items = this.owner.items;
            if (items != null) {
                AuthorBean author = this.owner.author;
                // On page 1 the author must already be set: a null author throws
                // NullPointerException after the list was cleared, and the rest of the update does
                // not run.
                Objects.requireNonNull(author);
                items.add(author);
            }
        }

        SmartRefreshLayout refreshLayout = this.owner.refreshLayout;
        // Only one indicator is closed: a running pull-to-refresh takes precedence, otherwise a
        // running load-more is finished as successful.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout = this.owner.refreshLayout;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else {
            refreshLayout = this.owner.refreshLayout;
            if (refreshLayout != null && refreshLayout.isLoading()) {
                refreshLayout = this.owner.refreshLayout;
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(true);
                }
            }
        }

        fragment = this.owner;
        Collection data;
        if (bean == null) {
            data = null;
        } else {
            data = bean.getData();
        }

        boolean hasNext;
        // A null bean, null data or an empty page all leave the list unchanged here and set
        // hasNext to false.
        if (data != null && !data.isEmpty()) {
            NonScrollRecyclerView poemRecycler = this.owner.poemRecycler;
            if (poemRecycler != null) {
                poemRecycler.setScrollEnabled(true);
            }

            ArrayList<Object> items = this.owner.items;
            if (items != null) {
                List page = bean.getData();
                Objects.requireNonNull(page);
                items.addAll(page);
            }

            // Example: a page of 20 items gives hasNext true and a page of 7 gives false, so the
            // setNoMoreData call at the end stops further load-more after a short page.
            data = bean.getData();
            Objects.requireNonNull(data);
            // A full page means more pages may follow
            hasNext = data.size() >= 20;
        } else {
            hasNext = false;
        }
        fragment.hasNext = hasNext;

        ArrayList<Object> items = this.owner.items;
        // A size of 1 means only the header is present, for example when page 1 returned no data,
        // so the empty item becomes the second row.
        if (items != null && items.size() == 1) {
            items = this.owner.items;
            if (items != null) {
                items.add(this.owner.getEmptyItem());
            }
        }

        items = this.owner.items;
        // contains compares with equals, so this also runs when the empty item was added by an
        // earlier call; on success failed is set to false before checkEmpty reads it.
        if (items != null && items.contains(this.owner.getEmptyItem())) {
            fragment = this.owner;
            fragment.failed = false;
            fragment.getEmptyItem().checkEmpty(this.owner.failed);
        }

        RecyclerView.Adapter adapter = this.owner.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        fragment = this.owner;
        refreshLayout = fragment.refreshLayout;
        if (refreshLayout != null) {
            // This comes after the adapter update so the no-more-data state matches the hasNext
            // just computed.
            refreshLayout.setNoMoreData(!fragment.hasNext);
        }
    }

    @Override
    public final void onError(ApiException e) {
        QuoteWorksFragment fragment = this.owner;
        // The page counter steps back by one, for example from 3 to 2, or from 1 to 0 when the
        // first page failed.
        fragment.currentPage--;
        fragment.isLoading = false;
        SmartRefreshLayout refreshLayout = fragment.refreshLayout;
        // The false argument reports the refresh or load-more as unsuccessful; again, a running
        // refresh takes precedence over load-more.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout = this.owner.refreshLayout;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
            }
        } else {
            refreshLayout = this.owner.refreshLayout;
            if (refreshLayout != null && refreshLayout.isLoading()) {
                refreshLayout = this.owner.refreshLayout;
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(false);
                }
            }
        }

        // Remove a trailing skeleton placeholder
        ArrayList<Object> items = this.owner.items;
        // CollectionsKt.last throws NoSuchElementException on an empty list, so when the list
        // exists it must hold at least one item here.
        Object last = items == null ? null : CollectionsKt.last(items);
        if (last instanceof SkeletonBean) {
            items = this.owner.items;
            Objects.requireNonNull(items);
            CollectionsKt.removeLast(items);
        }

        items = this.owner.items;
        // If removing the skeleton left only the header, the empty item is added so the failure
        // state gets its own row.
        if (items != null && items.size() == 1) {
            items = this.owner.items;
            if (items != null) {
                items.add(this.owner.getEmptyItem());
            }
        }

        items = this.owner.items;
        if (items != null && items.contains(this.owner.getEmptyItem())) {
            fragment = this.owner;
            // Here failed is set to true before checkEmpty receives it.
            fragment.failed = true;
            fragment.getEmptyItem().checkEmpty(this.owner.failed);
        }

        RecyclerView.Adapter adapter = this.owner.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public AuthorPageCallback(QuoteWorksFragment fragment) {
        this.owner = fragment;
    }
}
