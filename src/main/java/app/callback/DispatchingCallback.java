package app.callback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import tech.quamerel.ipoetry.ui.apps.AppsActivity;
import tech.quamerel.ipoetry.ui.favourite.FavouritesActivity;
import tech.quamerel.ipoetry.ui.member.MemberActivity;
import tech.quamerel.ipoetry.ui.message.MessageActivity;

/**
 * One pull-to-refresh / load-more listener for several screens; kind fixes the type of target.
 * Kinds 2 (AppsActivity) and 6 (MemberActivity) reload on a pull; kinds 5 (FavouritesActivity) and
 * 7 (MessageActivity) load the next page at the bottom.
 */
public final class DispatchingCallback implements OnRefreshListener, OnLoadMoreListener {
    public final int kind;
    public final Object target;

    public DispatchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        if (kind == 2) {
            ((AppsActivity) target).loadData();
        } else {
            // The pull-to-refresh header already shows progress, so no loading HUD.
            ((MemberActivity) target).loadPlans(false);
        }
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        if (kind == 5) {
            ((FavouritesActivity) target).loadNextPage();
        } else {
            ((MessageActivity) target).loadAnnounces();
        }
    }
}
