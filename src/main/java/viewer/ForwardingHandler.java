/*
 * Another multi-interface forwarder: kind picks which class target is cast to in apply, onRefresh
 * and onLoadMore, while subscribe, onChanged and accept ignore kind. subscribe marks the selected
 * font in a FontListFragment and signals completion. apply post-processes network ResponseBeans in
 * place and returns the same object, so it fits as a map step. onChanged toggles swiping on the
 * viewer pager, and accept reports a failed image download with a toast.
 */
package viewer;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import binding.ViewerBinding;

import app.collection.CollectionFragment;

import com.blankj.utilcode.util.ToastUtils;

import app.ui.font.FontListFragment;

import java.util.ArrayList;
import java.util.Iterator;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import data.repository.CollectionRepository;
import data.repository.HistoryViewModel;
import data.repository.PoemRepository;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.FontBean;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;
import tech.quamerel.ipoetry.ui.favourite.FavouritesActivity;
import tech.quamerel.ipoetry.ui.history.HistoryActivity;
import tech.quamerel.ipoetry.ui.search.SearchActivity;
import tech.quamerel.ipoetry.ui.search.SearchBarView;
import tech.quamerel.ipoetry.ui.viewer.ViewerCustomizer;

import util.PreferenceManager;

public final class ForwardingHandler implements Observer, OnLoadMoreListener, ObservableOnSubscribe, OnRefreshListener, Consumer, Function {
    /**
     * 7 and 8 pick the collection and poem repositories in apply; 1 picks the collection refresh;
     * 4 picks history load-more. Other values take each default branch.
     */
    public final int kind;
    public final Object target;

    public ForwardingHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        int index = 0;
        int defaultState = FontListFragment.DEFAULT_STATE;
        FontListFragment fontListFragment = (FontListFragment) this.target;
        Intrinsics.checkNotNullParameter(fontListFragment, "this$0");
        try {
            FontBean fontBean = null;
            // A custom font's file name overrides the stored preference. Either source may be
            // null, and a null name still matches a FontBean whose file name is null, because
            // areEqual treats two nulls as equal.
            String selectedFont = fontListFragment.useCustomFont ? fontListFragment.customFontFileName : PreferenceManager.getInstance().getString("SP_APPEARANCE_FONT_TYPE_FACE");
            ArrayList arrayList = fontListFragment.items;
            if (arrayList != null) {
                int size = arrayList.size();
                while (index < size) {
                    int next = index + 1;
                    Object obj = arrayList.get(index);
                    if (obj instanceof FontBean) {
                        fontBean = (FontBean) obj;
                    }
                    // Each FontBean is processed before its selected flag is computed, and only
                    // FontBean items are touched.
                    if (fontBean != null) {
                        fontBean.handleData();
                    }
                    if (fontBean != null) {
                        // Example: with items [FontBean "a.ttf", a header object, FontBean
                        // "b.ttf"] and a selected name of "b.ttf", the flags become false,
                        // untouched, and true.
                        fontBean.setSelected(Intrinsics.areEqual(selectedFont, fontBean.getFileName()));
                    }
                    // Reset per item so a non-FontBean element doesn't reuse the previous bean.
                    fontBean = null;
                    index = next;
                }
            }
            // TRUE is emitted only if the whole loop finished. An exception skips onNext, but
            // onComplete still runs, so subscribers see completion either way.
            emitter.onNext(Boolean.TRUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onComplete();
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 7:
                CollectionRepository collectionRepository = (CollectionRepository) this.target;
                ResponseBean responseBean = (ResponseBean) obj;
                Intrinsics.checkNotNullParameter(collectionRepository, "this$0");
                Intrinsics.checkNotNullParameter(responseBean, "it");
                // A null data list passes through untouched. Each element is cast to PoemBean, so
                // any other element type throws ClassCastException.
                Iterable data = responseBean.getData();
                if (data != null) {
                    Iterator it = data.iterator();
                    while (it.hasNext()) {
                        ((PoemBean) it.next()).handleData();
                    }
                }
                // Returns the same instance after mutating its poems.
                return responseBean;
            case 8:
                PoemRepository poemRepository = (PoemRepository) this.target;
                ResponseBean responseBean2 = (ResponseBean) obj;
                Intrinsics.checkNotNullParameter(poemRepository, "this$0");
                Intrinsics.checkNotNullParameter(responseBean2, "it");
                // Poem processing here is left to PoemRepository itself.
                poemRepository.handlePoemData(responseBean2);
                return responseBean2;
            default:
                HistoryViewModel historyViewModel = (HistoryViewModel) this.target;
                ResponseBean responseBean3 = (ResponseBean) obj;
                Intrinsics.checkNotNullParameter(historyViewModel, "this$0");
                Intrinsics.checkNotNullParameter(responseBean3, "it");
                Iterable data2 = responseBean3.getData();
                if (data2 != null) {
                    Iterator it2 = data2.iterator();
                    while (it2.hasNext()) {
                        ((PoemBean) it2.next()).handleData();
                    }
                }
                return responseBean3;
        }
    }

    @Override
    public final void onRefresh(RefreshLayout layout) {
        switch (this.kind) {
            case 1:
                int defaultFlag = CollectionFragment.DEFAULT_FLAG;
                CollectionFragment collectionFragment = (CollectionFragment) this.target;
                Intrinsics.checkNotNullParameter(collectionFragment, "this$0");
                Intrinsics.checkNotNullParameter(layout, "it");
                String collectionId = collectionFragment.collectionId;
                // Both ids must be non-null, or Intrinsics.checkNotNull throws
                // NullPointerException before any loading starts.
                Intrinsics.checkNotNull(collectionId);
                String poemId = collectionFragment.poemId;
                Intrinsics.checkNotNull(poemId);
                collectionFragment.loadPoems(collectionId, poemId, -1);
                return;
            default:
                int initialPage = FavouritesActivity.INITIAL_PAGE;
                FavouritesActivity favouritesActivity = (FavouritesActivity) this.target;
                Intrinsics.checkNotNullParameter(favouritesActivity, "this$0");
                Intrinsics.checkNotNullParameter(layout, "it");
                // Page is reset to 0 before loading, so refresh starts over.
                favouritesActivity.page = 0;
                favouritesActivity.loadNextPage();
                return;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        int defaultState = ViewerFragment.DEFAULT_STATE;
        ViewerFragment viewerFragment = (ViewerFragment) this.target;
        Boolean enabled = (Boolean) obj;
        Intrinsics.checkNotNullParameter(viewerFragment, "this$0");
        ViewerBinding binding = viewerFragment.binding;
        Intrinsics.checkNotNull(binding);
        ViewPager2 viewPager2 = (ViewPager2) binding.viewer;
        // A null value counts as enabled, so swiping is only turned off by an explicit FALSE.
        viewPager2.setUserInputEnabled(enabled == null ? true : enabled.booleanValue());
    }

    @Override
    public final void onLoadMore(RefreshLayout layout) {
        switch (this.kind) {
            case 4:
                int initialPage = HistoryActivity.INITIAL_PAGE;
                HistoryActivity historyActivity = (HistoryActivity) this.target;
                Intrinsics.checkNotNullParameter(historyActivity, "this$0");
                Intrinsics.checkNotNullParameter(layout, "it");
                // Load-more keeps the current page and calls loadPage directly.
                historyActivity.loadPage();
                return;
            default:
                SearchActivity.Launcher launcher = SearchActivity.LAUNCHER;
                SearchActivity searchActivity = (SearchActivity) this.target;
                Intrinsics.checkNotNullParameter(searchActivity, "this$0");
                Intrinsics.checkNotNullParameter(layout, "it");
                SearchBarView searchBarView = searchActivity.mSearchBarView;
                if (searchBarView != null) {
                    // Load-more hides the keyboard but doesn't reset page, unlike the search
                    // refresh in ForwardingCallback.
                    searchBarView.hideKeyboard();
                    searchActivity.loadPage();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mSearchBarView");
                throw null;
        }
    }

    @Override
    public final void accept(Object obj) {
        ViewerCustomizer viewerCustomizer = (ViewerCustomizer) this.target;
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(viewerCustomizer, "this$0");
        // The throwable is ignored; every failure shows the same short toast.
        ToastUtils.showShort(R.string.toast_share_download_image_failed);
    }
}
