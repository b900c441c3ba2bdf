/*
 * Shows a paged list of poems loaded through PoemRepository.likePoem, with pull-to-refresh,
 * load-more, a skeleton placeholder and an empty-state row. onCreate wires the views and a
 * MultiTypeAdapter over the shared items list, then calls refresh. refresh resets page to 0 and
 * shows the skeleton, and loadNextPage bumps page and sends the request. The result callback
 * appends or replaces items, sets hasMore, settles the refresh/load-more indicators and adds the
 * shared EmptyBean when nothing is left to show. A poem click passes the loaded poems to
 * PoemDetailActivity through a static field plus intent extras.
 */
package tech.quamerel.ipoetry.ui.favourite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.base.BaseActivity;

import binder.PoemViewBinder;

import app.callback.DispatchingCallback;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import constant.ConfigEventType;
import enums.EnumOrdinals;

import event.ConfigEvent;

import app.flow.ViewExtensionsKt;

import app.inject.AppViewModelFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import com.drakeet.multitype.MultiTypeAdapter;
import dagger.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ui.skeleton.SkeletonScreen;

import app.layout.EmptyViewBinder;

import app.network.ApiException;
import app.network.ResultCallback;

import data.repository.PoemRepository;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.EmptyBean;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;
import tech.quamerel.ipoetry.ui.auth.LoginActivity;
import tech.quamerel.ipoetry.ui.poem.PoemDetailActivity;
import tech.quamerel.ipoetry.ui.search.SearchActivity;

import viewer.ForwardingHandler;

public final class FavouritesActivity extends BaseActivity implements PoemViewBinder.PoemActionListener, EmptyViewBinder.EmptyActionListener {
    /**
     * It must be assigned before viewModel is first read. That read happens in the loadNextPage
     * call made at the end of onCreate.
     */
    public Lazy<AppViewModelFactory> viewModelFactory;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    /**
     * One list shared with the adapter and edited in place. It holds PoemBean rows and, when
     * empty, the single cached EmptyBean.
     */
    public ArrayList<Object> items;
    public EmptyBean emptyBean;
    public SkeletonScreen skeleton;
    /**
     * The 1-based number of the last page requested. refresh sets it to 0 just before loadNextPage
     * raises it to 1.
     */
    public int page;
    /** Page count held before the last refresh, restored if that refresh fails. */
    private int pageBeforeRefresh;
    /**
     * True only when the last successful page held 20 or more poems.
     */
    public boolean hasMore;
    public static final int INITIAL_PAGE = 0;
    /**
     * Holds the PoemRepository view model, created on first getValue().
     */
    public final kotlin.Lazy viewModel;

    public FavouritesActivity() {
        // Creates the view model on first access
        final class ViewModelLoader extends Lambda implements Function0 {
            ViewModelLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                FavouritesActivity activity = FavouritesActivity.this;
                ViewModelProvider.Factory factory = activity.viewModelFactory.get();
                // Going through ViewModelProvider scopes the view model to this activity, so it
                // outlives configuration changes.
                ViewModel model = new ViewModelProvider(activity, factory).get(PoemRepository.class);
                return (PoemRepository) model;
            }
        }
        this.viewModel = LazyKt.lazy(new ViewModelLoader());
    }

    @Override
    public final void onEmptyAction(EmptyBean emptyBean) {
        Integer num;
        if (emptyBean == null) {
            num = null;
        } else {
            num = emptyBean.getType();
        }
        // A type of 1 opens the login screen. A null bean, null type or any other type reloads
        // from the first page.
        if (num != null && num.intValue() == 1) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            refresh();
        }
    }

    @Override
    public final void handleEvent(ConfigEvent configEvent) {
        ConfigEventType intValue = configEvent.type;
        // Only ordinal 8 of the event type closes this screen; every other event is ignored.
        switch (EnumOrdinals.ordinal(intValue)) {
            case 8:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPoemClick(PoemBean poemBean) {
        CharSequence charSequence;
        if (poemBean == null) {
            charSequence = null;
        } else {
            charSequence = poemBean.getId();
        }
        // Poems without an id are not opened.
        if (charSequence == null || charSequence.length() == 0) {
            return;
        }
        // Only PoemBean rows are copied, so the EmptyBean never reaches the detail screen.
        ArrayList arrayList = new ArrayList();
        ArrayList<Object> arrayList2 = this.items;
        int indexOf = 0;
        if (arrayList2 != null) {
            for (Object obj : arrayList2) {
                if (obj instanceof PoemBean) {
                    arrayList.add(obj);
                    if (Objects.equals(poemBean.getId(), ((PoemBean) obj).getId())) {
                        ArrayList<Object> arrayList3 = this.items;
                        // The index comes from items, not from the filtered list. It stays 0 when
                        // no loaded poem shares the clicked id.
                        indexOf = arrayList3.indexOf(obj);
                    }
                }
            }
        }
        String id = poemBean.getId();
        int i2 = this.page;
        boolean z = this.hasMore;
        if (id.length() != 0 && !arrayList.isEmpty()) {
            // The list travels in a static field rather than as an extra. The current page and
            // hasMore go along as extras.
            PoemDetailActivity.poemList = arrayList;
            Intent intent = new Intent(this, PoemDetailActivity.class);
            intent.putExtra("poem_id", id);
            intent.putExtra("detail_type", 4);
            intent.putExtra("current_index", indexOf);
            intent.putExtra("current_page", i2);
            intent.putExtra("has_next", z);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The views and adapter are set up here before refresh runs, because refresh builds the
        // skeleton on them and the callbacks write into items.
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.v_refresh);
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_favourites);
        RecyclerView recyclerView2 = this.recyclerView;
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        View findViewById = findViewById(R.id.iv_action_bar_back);
        final class BackClickListener extends Lambda implements Function1 {
            BackClickListener() {
                super(1);
            }

            @Override
            public final Object invoke(Object o) {
                FavouritesActivity.this.finish();
                return Unit.INSTANCE;
            }
        }
        ViewExtensionsKt.onClick(findViewById, new BackClickListener());
        View findViewById2 = findViewById(R.id.iv_action_bar_search);
        final class SearchClickListener extends Lambda implements Function1 {
            SearchClickListener() {
                super(1);
            }

            @Override
            public final Object invoke(Object o) {
                SearchActivity.Launcher.start(FavouritesActivity.this, true);
                return Unit.INSTANCE;
            }
        }
        ViewExtensionsKt.onClick(findViewById2, new SearchClickListener());
        SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
        smartRefreshLayout.setOnRefreshListener(new ForwardingHandler(this, 2));
        SmartRefreshLayout smartRefreshLayout2 = this.refreshLayout;
        smartRefreshLayout2.setOnLoadMoreListener(new DispatchingCallback(this, 5));
        this.items = new ArrayList<Object>();
        this.adapter = new MultiTypeAdapter();
        MultiTypeAdapter multiTypeAdapter = this.adapter;
        multiTypeAdapter.register(PoemBean.class, new PoemViewBinder(this));
        MultiTypeAdapter multiTypeAdapter2 = this.adapter;
        multiTypeAdapter2.register(EmptyBean.class, new EmptyViewBinder(this));
        MultiTypeAdapter multiTypeAdapter3 = this.adapter;
        ArrayList<Object> arrayList = this.items;
        // The adapter keeps this same list, so the in-place edits made by the callbacks show after
        // notifyDataSetChanged.
        multiTypeAdapter3.setItems(arrayList);
        RecyclerView recyclerView3 = this.recyclerView;
        recyclerView3.setAdapter(this.adapter);
        refresh();
    }

    /**
     * Creates the EmptyBean once and then returns that instance each time. This lets contains() in
     * the callbacks find the row already in items.
     */
    public static final EmptyBean getEmptyBean(FavouritesActivity favouritesActivity) {
        if (favouritesActivity.emptyBean == null) {
            favouritesActivity.emptyBean = new EmptyBean(true);
        }
        EmptyBean emptyBean2 = favouritesActivity.emptyBean;
        return emptyBean2;
    }

    /**
     * Items are not cleared here. They are cleared only when page 1 arrives, so a failed refresh
     * leaves the old list on screen.
     */
    public final void refresh() {
        // Saved so that a failed refresh can restore the count, e.g. page 3 is kept here, page
        // becomes 0 then 1, and a failure sets it back to 3.
        this.pageBeforeRefresh = this.page;
        this.page = 0;
        // The skeleton is built only once, over the recycler and adapter, and shown again on each
        // refresh.
        if (this.skeleton == null) {
            RecyclerView recyclerView2 = this.recyclerView;
            SkeletonScreen.Builder skeletonScreenBuilder = new SkeletonScreen.Builder(recyclerView2);
            skeletonScreenBuilder.adapter = this.adapter;
            skeletonScreenBuilder.layoutResId = R.layout.layout_poem_skeleton;
            this.skeleton = skeletonScreenBuilder.build();
        }
        SkeletonScreen skeletonScreen = this.skeleton;
        skeletonScreen.show();
        loadNextPage();
    }

    /**
     * page is increased before the request, so it equals the page being fetched. The callbacks
     * read the field itself, not a copy, to tell a first page from a later one.
     */
    public final void loadNextPage() {
        this.page++;
        ((PoemRepository) this.viewModel.getValue()).likePoem(this.page, getCompositeDisposable(), new ResultCallback() {
            @Override
            public final void onError(ApiException apiException) {
                FavouritesActivity favouritesActivity = FavouritesActivity.this;
                // Only a first-page load shows the skeleton, so only that path hides it.
                if (favouritesActivity.page == 1 && favouritesActivity.skeleton != null) {
                    SkeletonScreen skeletonScreen = favouritesActivity.skeleton;
                    skeletonScreen.hide();
                }
                // The failed page is not counted
                // A failed first page keeps the count of the pages still shown
                if (favouritesActivity.page == 1) {
                    // For a load-more failure the count goes back one, e.g. a request for page 4
                    // fails and page returns to 3.
                    favouritesActivity.page = favouritesActivity.pageBeforeRefresh;
                } else {
                    favouritesActivity.page--;
                }
                SmartRefreshLayout smartRefreshLayout = favouritesActivity.refreshLayout;
                boolean z;
                // A refresh in progress is ended first, marked as failed. Only when no refresh is
                // running is a pending load-more ended as failed.
                if (smartRefreshLayout == null || !smartRefreshLayout.isRefreshing()) {
                    z = false;
                } else {
                    z = true;
                }
                if (z) {
                    SmartRefreshLayout smartRefreshLayout2 = favouritesActivity.refreshLayout;
                    if (smartRefreshLayout2 != null) {
                        smartRefreshLayout2.finishRefresh(false);
                    }
                } else {
                    SmartRefreshLayout smartRefreshLayout3 = favouritesActivity.refreshLayout;
                    if (smartRefreshLayout3 != null && smartRefreshLayout3.isLoading()) {
                        z = true;
                    } else {
                        z = false;
                    }
                    if (z) {
                        SmartRefreshLayout smartRefreshLayout4 = favouritesActivity.refreshLayout;
                        if (smartRefreshLayout4 != null) {
                            smartRefreshLayout4.finishLoadMore(false);
                        }
                    }
                }
                ArrayList arrayList = favouritesActivity.items;
                boolean z2;
                // After a failure that leaves nothing shown, the empty row is added so the screen
                // has something to display.
                if (arrayList == null || arrayList.isEmpty()) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                if (z2) {
                    ArrayList arrayList2 = favouritesActivity.items;
                    if (arrayList2 != null) {
                        arrayList2.add(getEmptyBean(favouritesActivity));
                    }
                }
                ArrayList arrayList3 = favouritesActivity.items;
                if (arrayList3 != null && arrayList3.contains(getEmptyBean(favouritesActivity))) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    // The shared empty row gets true on the error path; the success path passes
                    // false.
                    getEmptyBean(favouritesActivity).checkEmpty(true);
                }
                MultiTypeAdapter multiTypeAdapter = favouritesActivity.adapter;
                if (multiTypeAdapter != null) {
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public final void onNext(Object obj) {
                // Every emitted value is handled like a final result, so each one goes through the
                // same append and state update.
                onSuccess(obj);
            }

            @Override
            public final void onSuccess(Object obj) {
                ResponseBean responseBean = (ResponseBean) obj;
                FavouritesActivity favouritesActivity = FavouritesActivity.this;
                // Page 1 replaces the list: old rows, including any empty row, are removed before
                // the new data is added.
                if (favouritesActivity.page == 1) {
                    ArrayList arrayList = favouritesActivity.items;
                    if (arrayList != null) {
                        arrayList.clear();
                    }
                    if (favouritesActivity.skeleton != null) {
                        SkeletonScreen skeletonScreen = favouritesActivity.skeleton;
                        skeletonScreen.hide();
                    }
                }
                boolean z;
                SmartRefreshLayout smartRefreshLayout = favouritesActivity.refreshLayout;
                if (smartRefreshLayout == null || !smartRefreshLayout.isRefreshing()) {
                    z = false;
                } else {
                    z = true;
                }
                // The refresh indicator ends as a success. Otherwise a pending load-more ends with
                // success true.
                if (z) {
                    SmartRefreshLayout smartRefreshLayout2 = favouritesActivity.refreshLayout;
                    if (smartRefreshLayout2 != null) {
                        smartRefreshLayout2.finishRefresh();
                    }
                } else {
                    SmartRefreshLayout smartRefreshLayout3 = favouritesActivity.refreshLayout;
                    if (smartRefreshLayout3 != null && smartRefreshLayout3.isLoading()) {
                        z = true;
                    } else {
                        z = false;
                    }
                    if (z) {
                        SmartRefreshLayout smartRefreshLayout4 = favouritesActivity.refreshLayout;
                        if (smartRefreshLayout4 != null) {
                            smartRefreshLayout4.finishLoadMore(true);
                        }
                    }
                }
                Collection collection;
                if (responseBean == null) {
                    collection = null;
                } else {
                    collection = (Collection) responseBean.getData();
                }
                boolean z2;
                // A null response or a null or empty data collection appends nothing and sets
                // hasMore to false.
                if (collection != null && !collection.isEmpty()) {
                    ArrayList arrayList2 = favouritesActivity.items;
                    if (arrayList2 != null) {
                        arrayList2.addAll((Collection) responseBean.getData());
                    }
                    // A full page of 20 means more may follow
                    if (((Collection) responseBean.getData()).size() >= 20) {
                        // E.g. 20 poems returned gives hasMore true; 7 gives false, and that ends
                        // paging.
                        z2 = true;
                    } else {
                        z2 = false;
                    }
                } else {
                    z2 = false;
                }
                favouritesActivity.hasMore = z2;
                ArrayList arrayList3 = favouritesActivity.items;
                // When even page 1 came back empty, the shared empty row is added.
                if (arrayList3 == null || arrayList3.isEmpty()) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    ArrayList arrayList4 = favouritesActivity.items;
                    if (arrayList4 != null) {
                        arrayList4.add(getEmptyBean(favouritesActivity));
                    }
                }
                ArrayList arrayList5 = favouritesActivity.items;
                if (arrayList5 != null && arrayList5.contains(getEmptyBean(favouritesActivity))) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                if (z2) {
                    getEmptyBean(favouritesActivity).checkEmpty(false);
                }
                MultiTypeAdapter multiTypeAdapter = favouritesActivity.adapter;
                if (multiTypeAdapter != null) {
                    multiTypeAdapter.notifyDataSetChanged();
                }
                SmartRefreshLayout smartRefreshLayout5 = favouritesActivity.refreshLayout;
                if (smartRefreshLayout5 != null) {
                    // Turns off further load-more once a short or empty page has arrived. A full
                    // page leaves it on.
                    smartRefreshLayout5.setNoMoreData(!favouritesActivity.hasMore);
                }
            }
        });
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_favourites;
    }

    @Override
    public final boolean isAnnotation() {
        return true;
    }
}
