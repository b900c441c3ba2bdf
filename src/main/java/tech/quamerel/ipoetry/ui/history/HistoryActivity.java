/*
 * Shows the poems returned page by page by HistoryViewModel.loadHistory in a RecyclerView inside a
 * pull-to-refresh layout. onCreate wires the views and calls reload, which resets the page
 * counter, shows a skeleton placeholder and calls loadPage. loadPage increments page and requests
 * it. Its callback merges the result into the shared items list, settles the refresh or load-more
 * indicator and updates hasMore. When the list ends up empty, a single EmptyBean is shown, and
 * tapping it either reloads or opens login. Tapping a poem hands the collected poems and the
 * paging state to PoemDetailActivity.
 */
package tech.quamerel.ipoetry.ui.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import event.ConfigEvent;
import app.inject.AppViewModelFactory;
import app.layout.EmptyViewBinder;
import enums.EnumOrdinals;
import app.flow.ViewExtensionsKt;
import dagger.Lazy;
import constant.ConfigEventType;
import com.drakeet.multitype.MultiTypeAdapter;
import app.network.ApiException;
import app.network.ResultCallback;
import binder.PoemViewBinder;
import ui.skeleton.SkeletonScreen;
import kotlin.LazyKt;
import kotlin.Unit;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.EmptyBean;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;
import tech.quamerel.ipoetry.ui.auth.LoginActivity;
import tech.quamerel.ipoetry.ui.poem.PoemDetailActivity;
import data.repository.HistoryViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class HistoryActivity extends BaseActivity implements PoemViewBinder.PoemActionListener, EmptyViewBinder.EmptyActionListener {

    /**
     * Must be assigned before onCreate runs, because the reload in onCreate reaches
     * viewModel.getValue, whose initializer throws IllegalStateException while this is null.
     */
    public Lazy<AppViewModelFactory> viewModelFactory;

    public static final int INITIAL_PAGE = 0;
    /**
     * Resolved on the first getValue, which happens in the first loadPage. ViewModelProvider
     * scoped to this activity returns the same HistoryViewModel on later lookups.
     */
    public final kotlin.Lazy viewModel;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public SkeletonScreen skeletonScreen;
    public MultiTypeAdapter adapter;
    /**
     * The adapter is given this same list instance, so both callbacks change it in place and then
     * call notifyDataSetChanged. It holds PoemBean entries and, only when otherwise empty, the
     * shared EmptyBean.
     */
    public ArrayList<Object> items;
    public EmptyBean emptyBean;

    /**
     * Last page number requested. It is 0 before the first load, so the first request is page 1.
     * It is incremented before each request and decremented when that request fails.
     */
    public int page;
    /**
     * page as it was before reload(): when page 1 then fails, onError sets page back to it, since
     * those pages are still shown.
     */
    public int pageBeforeRefresh;
    /**
     * True when the last successful page held at least 20 items. It drives setNoMoreData and is
     * passed on as has_next.
     */
    public boolean hasMore;



    @Override
    public final boolean isAnnotation() {
        return true;
    }

    public HistoryActivity() {
        viewModel = LazyKt.lazy(() -> {
            HistoryActivity activity = this;
            Lazy<AppViewModelFactory> factory = viewModelFactory;
            if (factory == null) {
                throw new IllegalStateException("viewModelFactory");
            }
            Lazy<AppViewModelFactory> value = factory;
            ViewModelProvider.Factory factory1 = value.get();
            ViewModel create = new ViewModelProvider(activity, factory1).get(HistoryViewModel.class);
            return (HistoryViewModel) create;
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshLayout = findViewById(R.id.v_refresh);
        recyclerView = findViewById(R.id.rv_history);
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        View iv_action_bar_back = findViewById(R.id.iv_action_bar_back);
        ViewExtensionsKt.setSafeClick(iv_action_bar_back, view -> {
            finish();
            return Unit.INSTANCE;
        });

        SmartRefreshLayout refreshLayout = this.refreshLayout;
        // Pull-down restarts from page 1, while pull-up requests the page after the current one.
        refreshLayout.setOnRefreshListener(layout -> reload());

        SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
        smartRefreshLayout.setOnLoadMoreListener(layout -> loadPage());

        // The list and both binders are set up before the adapter is attached, since the adapter
        // picks a binder by each entry's class.
        items = new ArrayList<>();
        adapter = new MultiTypeAdapter();

        MultiTypeAdapter multiTypeAdapter = adapter;
        multiTypeAdapter.register(PoemBean.class, new PoemViewBinder(this));
        MultiTypeAdapter multiTypeAdapter2 = adapter;
        multiTypeAdapter2.register(EmptyBean.class, new EmptyViewBinder(this));

        MultiTypeAdapter multiTypeAdapter3 = adapter;
        ArrayList<Object> arrayList = items;
        multiTypeAdapter3.setItems(arrayList);

        RecyclerView recyclerView2 = recyclerView;
        recyclerView2.setAdapter(adapter);
        // Starts the first load; this is also the first use of viewModel.
        reload();
    }

    @Override
    public final void onPoemClick(PoemBean poem) {
        // Taps on a null poem or a poem without an id are ignored.
        CharSequence id = poem != null ? poem.getId() : null;
        if (id == null || id.length() == 0) {
            return;
        }

        ArrayList<PoemBean> poems = new ArrayList<>();
        Iterable<Object> items2 = items;
        int index = 0;
        if (items2 != null) {
            // Copies every PoemBean into poems in list order and records the tapped poem's
            // position within items. With items holding only poems and the tapped poem third,
            // index is 2 in both lists. An id that is not found leaves index at 0.
            for (Object element : items2) {
                if (element instanceof PoemBean) {
                    poems.add((PoemBean) element);
                    if (Objects.equals(poem.getId(), ((PoemBean) element).getId())) {
                        ArrayList<Object> arrayList = items;
                        index = arrayList.indexOf(element);
                    }
                }
            }
        }

        int currentIndex = index;
        int currentPage = page;
        boolean flag = hasMore;
        String rawId = poem.getId();
        if ((!rawId.isEmpty()) && (!poems.isEmpty())) {
            // The poem list is handed over through a static field of PoemDetailActivity; only
            // scalars go into the intent extras.
            PoemDetailActivity.poemList = poems;
            Intent poemDetailIntent = new Intent(this, PoemDetailActivity.class);
            poemDetailIntent.putExtra("poem_id", rawId);
            poemDetailIntent.putExtra("detail_type", 3);
            poemDetailIntent.putExtra("current_index", currentIndex);
            poemDetailIntent.putExtra("current_page", currentPage);
            poemDetailIntent.putExtra("has_next", flag);
            startActivity(poemDetailIntent);
        }
    }

    @Override
    public final void onEmptyClick(EmptyBean empty) {
        // A null bean or any type other than 1 retries the load; type 1 opens LoginActivity
        // instead.
        Integer type = empty != null ? empty.getType() : null;
        if (type == null || type != 1) {
            reload();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public final void handleEvent(ConfigEvent configEvent) {
        // Translates the event type's ordinal through WhenMappings. Only the type mapped to 1
        // closes this screen, and all other types are ignored.
        int index = WhenMappings.SWITCH_MAPPING[EnumOrdinals.ordinal(configEvent.type)];

        switch (index) {
            case 1: {
                finish();
                break;
            }
            default: {
                break;
            }
        }
    }

    public final void reload() {
        // Items are not cleared here, so the old list stays visible until a page 1 answer arrives.
        pageBeforeRefresh = page;
        page = INITIAL_PAGE;
        // The skeleton is built once over the RecyclerView and reused on later reloads. It is
        // hidden when the page 1 request answers, whether it succeeds or fails.
        if (skeletonScreen == null) {
            RecyclerView view = recyclerView;
            SkeletonScreen.Builder builder = new SkeletonScreen.Builder(view);
            builder.adapter = adapter;
            builder.layoutResId = R.layout.layout_poem_skeleton;
            skeletonScreen = builder.build();
        }
        SkeletonScreen skeletonScreen = this.skeletonScreen;
        skeletonScreen.show();
        loadPage();
    }


    public final void loadPage() {
        // Incremented before the request so that page names the page being fetched. The callbacks
        // read the field when they run, not a copy.
        page++;
        ((HistoryViewModel) viewModel.getValue()).loadHistory(page, getCompositeDisposable(), new ResultCallback() {
            @Override
            public final void onNext(Object response) {
                ResponseBean response2 = (ResponseBean) response;
                // Only a page 1 answer replaces the list, which covers both the first load and
                // every reload.
                if (page == 1) {
                    ArrayList<Object> arrayList = items;
                    if (arrayList != null) {
                        arrayList.clear();
                    }
                    SkeletonScreen skeletonScreen = HistoryActivity.this.skeletonScreen;
                    if (skeletonScreen != null) {
                        skeletonScreen.hide();
                    }
                }

                SmartRefreshLayout smartRefreshLayout = refreshLayout;
                boolean hasNext;
                // Stops whichever indicator is active, checking refresh first, so the header or
                // footer stops spinning.
                if ((smartRefreshLayout != null && smartRefreshLayout.isRefreshing() == true) != false) {
                    SmartRefreshLayout smartRefreshLayout2 = refreshLayout;
                    if (smartRefreshLayout2 != null) {
                        smartRefreshLayout2.finishRefresh();
                    }
                } else {
                    SmartRefreshLayout smartRefreshLayout3 = refreshLayout;
                    if ((smartRefreshLayout3 != null && smartRefreshLayout3.isLoading() == true) != false) {
                        SmartRefreshLayout smartRefreshLayout4 = refreshLayout;
                        if (smartRefreshLayout4 != null) {
                            smartRefreshLayout4.finishLoadMore(true);
                        }
                    }
                }

                Collection data = response2 != null ? response2.getData() : null;
                // A null or empty page means no more pages. Otherwise its items are appended, and
                // another page is assumed only if this one was full: 20 items gives hasMore true,
                // 7 gives false.
                if ((data == null || data.isEmpty()) != false) {
                    hasNext = false;
                } else {
                    ArrayList<Object> arrayList2 = items;
                    if (arrayList2 != null) {
                        List<Object> data2 = response2.getData();
                        arrayList2.addAll(data2);
                    }
                    Collection data3 = response2.getData();
                    hasNext = (data3.size() >= 20);
                }
                hasMore = hasNext;

                ArrayList<Object> items = HistoryActivity.this.items;
                boolean flag2;
                // If nothing is shown after merging, the shared EmptyBean is added. Items is then
                // non-empty, so later answers cannot add it a second time.
                if ((items != null ? Boolean.valueOf(items.isEmpty()) : null) == null) {
                    flag2 = true;
                } else {
                    flag2 = items.isEmpty();
                }
                if (flag2) {
                    ArrayList<Object> arrayList3 = HistoryActivity.this.items;
                    if (arrayList3 != null) {
                        arrayList3.add(HistoryActivity.getEmptyBean(HistoryActivity.this));
                    }
                }
                ArrayList<Object> items2 = HistoryActivity.this.items;
                // Success passes false to checkEmpty; onError passes true.
                if ((items2 != null && items2.contains(HistoryActivity.getEmptyBean(HistoryActivity.this)) == true) != false) {
                    HistoryActivity.getEmptyBean(HistoryActivity.this).checkEmpty(false);
                }
                MultiTypeAdapter adapter = HistoryActivity.this.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                SmartRefreshLayout refresh = HistoryActivity.this.refreshLayout;
                if (refresh != null) {
                    // Disables further load-more once a short or empty page has arrived. A later
                    // reload whose page 1 is full enables it again.
                    refresh.setNoMoreData(!HistoryActivity.this.hasMore);
                }
            }

            @Override
            public final void onError(ApiException ex) {
                // A failed page 1 still hides the skeleton, so the previous list or the empty item
                // becomes visible.
                if (HistoryActivity.this.page == 1) {
                    SkeletonScreen skeletonScreen = HistoryActivity.this.skeletonScreen;
                    if (skeletonScreen != null) {
                        skeletonScreen.hide();
                    }
                }
                // Undoes the increment from loadPage. Example: with 3 pages shown, reload saves 3
                // and requests page 1. On failure page drops to 0 and is restored to 3, so the
                // next load-more asks for page 4.
                HistoryActivity.this.page--;
                // After a reload() over loaded pages, those pages are still shown and counted again.
                if (HistoryActivity.this.page == 0) {
                    HistoryActivity.this.page = pageBeforeRefresh;
                }
                SmartRefreshLayout smartRefreshLayout = refreshLayout;
                // Reports failure to whichever indicator is active.
                if ((smartRefreshLayout != null && smartRefreshLayout.isRefreshing() == true) != false) {
                    SmartRefreshLayout smartRefreshLayout2 = refreshLayout;
                    if (smartRefreshLayout2 != null) {
                        smartRefreshLayout2.finishRefresh(false);
                    }
                } else {
                    SmartRefreshLayout smartRefreshLayout3 = refreshLayout;
                    if ((smartRefreshLayout3 != null && smartRefreshLayout3.isLoading() == true) != false) {
                        SmartRefreshLayout smartRefreshLayout4 = refreshLayout;
                        if (smartRefreshLayout4 != null) {
                            smartRefreshLayout4.finishLoadMore(false);
                        }
                    }
                }

                ArrayList<Object> items = HistoryActivity.this.items;
                boolean empty;
                if ((items != null ? Boolean.valueOf(items.isEmpty()) : null) == null) {
                    empty = true;
                } else {
                    empty = items.isEmpty();
                }
                // Same empty handling as onNext, so an empty list after a failure still shows the
                // single EmptyBean.
                if (empty) {
                    ArrayList<Object> arrayList3 = HistoryActivity.this.items;
                    if (arrayList3 != null) {
                        arrayList3.add(HistoryActivity.getEmptyBean(HistoryActivity.this));
                    }
                }

                ArrayList<Object> items2 = HistoryActivity.this.items;
                if ((items2 != null && items2.contains(HistoryActivity.getEmptyBean(HistoryActivity.this)) == true) != false) {
                    HistoryActivity.getEmptyBean(HistoryActivity.this).checkEmpty(true);
                }
                MultiTypeAdapter adapter = HistoryActivity.this.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_history;
    }

    /**
     * Creates the EmptyBean on first use and returns the same instance afterwards, so the contains
     * checks in both callbacks find the one that was added.
     */
    public static final EmptyBean getEmptyBean(HistoryActivity historyActivity) {
        if (historyActivity.emptyBean == null) {
            historyActivity.emptyBean = new EmptyBean(true);
        }
        EmptyBean emptyBean = historyActivity.emptyBean;
        return emptyBean;
    }

    /**
     * Maps event kind ordinals to the cases handled in {@link #handleEvent(ConfigEvent)}.
     */
    public static final class WhenMappings {
        public static final int[] SWITCH_MAPPING;

        static {
            // One slot per ConfigEventType; ordinals left at 0 fall to the default branch of
            // handleEvent.
            int[] mapping = new int[ConfigEventType.values().length];
            mapping[8] = 1;
            SWITCH_MAPPING = mapping;
        }
    }
}
