package viewer;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import binding.ViewerBinding;

import app.collection.CollectionFragment;

import com.blankj.utilcode.util.ToastUtils;

import app.ui.font.FontListFragment;

import java.util.ArrayList;
import java.util.Iterator;

import app.thread.q_2;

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

/**
 * Same dispatch-by-kind pattern: kind fixes the concrete type of target. c always expects
 * FontListFragment, e expects ViewerFragment, and a expects ViewerCustomizer.
 */
public final class ForwardingHandler implements Observer, d6.f_2, l6.f_2, d6.e_2, p6.a_2, p6.b_2 {
    public final int kind;
    public final Object target;

    public ForwardingHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Refreshes the selection flag on every FontBean in items, then emits TRUE and completes. A
     * null items list still emits TRUE.
     */
    @Override
    public final void c(l6.e_2 emitter) {
        int index = 0;
        int defaultState = FontListFragment.DEFAULT_STATE;
        FontListFragment fontListFragment = (FontListFragment) this.target;
        q_2.o(fontListFragment, "this$0");
        try {
            FontBean fontBean = null;
            // While useCustomFont is set, the custom font file name wins over the saved appearance
            // setting.
            String selectedFont = fontListFragment.useCustomFont ? fontListFragment.customFontFileName : k1.j_2.b().e("SP_APPEARANCE_FONT_TYPE_FACE");
            ArrayList arrayList = fontListFragment.items;
            if (arrayList != null) {
                int size = arrayList.size();
                // Entries that are not FontBean are skipped. Every FontBean gets setSelected on
                // each run, so earlier selection flags are overwritten.
                while (index < size) {
                    int next = index + 1;
                    Object obj = arrayList.get(index);
                    if (obj instanceof FontBean) {
                        fontBean = (FontBean) obj;
                    }
                    if (fontBean != null) {
                        fontBean.handleData();
                    }
                    if (fontBean != null) {
                        fontBean.setSelected(q_2.c(selectedFont, fontBean.getFileName()));
                    }
                    // Reset so that on the next pass a non-FontBean entry cannot reuse this bean.
                    fontBean = null;
                    index = next;
                }
            }
            ((v6.c_2.a_2) emitter).f(Boolean.TRUE);
        } catch (Exception e) {
            // An exception is only printed. The TRUE emission is skipped, but completion below is
            // still signalled.
            e.printStackTrace();
        }
        ((v6.c_2.a_2) emitter).c();
    }

    @Override
    public final Object b(Object obj) {
        // kind 7 and the default both run handleData on each PoemBean in the response. kind 8
        // passes the response to PoemRepository. In every case the same response instance is
        // returned.
        switch (this.kind) {
            case 7:
                CollectionRepository collectionRepository = (CollectionRepository) this.target;
                ResponseBean responseBean = (ResponseBean) obj;
                q_2.o(collectionRepository, "this$0");
                q_2.o(responseBean, "it");
                Iterable data = responseBean.getData();
                // Null data passes the response through untouched.
                if (data != null) {
                    Iterator it = data.iterator();
                    while (it.hasNext()) {
                        ((PoemBean) it.next()).handleData();
                    }
                }
                return responseBean;
            case 8:
                PoemRepository poemRepository = (PoemRepository) this.target;
                ResponseBean responseBean2 = (ResponseBean) obj;
                q_2.o(poemRepository, "this$0");
                q_2.o(responseBean2, "it");
                poemRepository.handlePoemData(responseBean2);
                return responseBean2;
            default:
                HistoryViewModel historyViewModel = (HistoryViewModel) this.target;
                ResponseBean responseBean3 = (ResponseBean) obj;
                q_2.o(historyViewModel, "this$0");
                q_2.o(responseBean3, "it");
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
    public final void d(a6.e_2 layout) {
        // kind 1 reloads the collection's poems. Any other kind restarts FavouritesActivity at
        // page 0.
        switch (this.kind) {
            case 1:
                int defaultFlag = CollectionFragment.DEFAULT_FLAG;
                CollectionFragment collectionFragment = (CollectionFragment) this.target;
                q_2.o(collectionFragment, "this$0");
                q_2.o(layout, "it");
                String collectionId = collectionFragment.collectionId;
                q_2.l(collectionId);
                String poemId = collectionFragment.poemId;
                q_2.l(poemId);
                collectionFragment.loadPoems(collectionId, poemId, -1);
                return;
            default:
                int initialPage = FavouritesActivity.INITIAL_PAGE;
                FavouritesActivity favouritesActivity = (FavouritesActivity) this.target;
                q_2.o(favouritesActivity, "this$0");
                q_2.o(layout, "it");
                favouritesActivity.page = 0;
                favouritesActivity.loadNextPage();
                return;
        }
    }

    @Override
    public final void e(Object obj) {
        int defaultState = ViewerFragment.DEFAULT_STATE;
        ViewerFragment viewerFragment = (ViewerFragment) this.target;
        Boolean enabled = (Boolean) obj;
        q_2.o(viewerFragment, "this$0");
        ViewerBinding binding = viewerFragment.binding;
        q_2.l(binding);
        ViewPager2 viewPager2 = (ViewPager2) binding.viewer;
        // A null value leaves swiping between pages enabled.
        viewPager2.setUserInputEnabled(enabled == null ? true : enabled.booleanValue());
    }

    @Override
    public final void f(a6.e_2 layout) {
        // kind 4 loads HistoryActivity's next page without resetting page, unlike d. Any other
        // kind does the same for SearchActivity after hiding the keyboard.
        switch (this.kind) {
            case 4:
                int initialPage = HistoryActivity.INITIAL_PAGE;
                HistoryActivity historyActivity = (HistoryActivity) this.target;
                q_2.o(historyActivity, "this$0");
                q_2.o(layout, "it");
                historyActivity.loadPage();
                return;
            default:
                SearchActivity.Launcher launcher = SearchActivity.LAUNCHER;
                SearchActivity searchActivity = (SearchActivity) this.target;
                q_2.o(searchActivity, "this$0");
                q_2.o(layout, "it");
                SearchBarView searchBarView = searchActivity.mSearchBarView;
                if (searchBarView != null) {
                    searchBarView.hideKeyboard();
                    searchActivity.loadPage();
                    return;
                }
                q_2.X("mSearchBarView");
                throw null;
        }
    }

    @Override
    public final void a(Object obj) {
        ViewerCustomizer viewerCustomizer = (ViewerCustomizer) this.target;
        Throwable th = (Throwable) obj;
        q_2.o(viewerCustomizer, "this$0");
        // Any failure only shows the download-failed toast. The throwable is not inspected.
        ToastUtils.b(R.string.toast_share_download_image_failed);
    }
}
