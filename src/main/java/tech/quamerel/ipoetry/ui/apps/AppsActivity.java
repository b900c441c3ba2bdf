/*
 * Shows a vertical list of ad rows inside a pull-to-refresh container. onCreate wires the views
 * and builds a MultiTypeAdapter over the shared items list. The adapter renders ADBean items with
 * AdAdapter and EmptyBean items with EmptyViewBinder, and onCreate then calls showLoading.
 * showLoading shows a skeleton placeholder and calls loadData right away. loadData hides the
 * placeholder, ends any refresh, refills the list with four new ADBean objects and notifies the
 * adapter. A retry on the empty row goes back through showLoading, and an ad tap goes to
 * AppMarket.
 */
package tech.quamerel.ipoetry.ui.apps;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.adapter.AdAdapter;
import ui.base.BaseActivity;
import app.layout.EmptyViewBinder;
import event.ConfigEvent;
import app.flow.ViewExtensionsKt;
import dagger.Lazy;
import app.callback.DispatchingCallback;
import app.common.AppMarket;
import com.drakeet.multitype.MultiTypeAdapter;
import ui.skeleton.SkeletonScreen;
import app.inject.AppViewModelFactory;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.ADBean;
import tech.quamerel.ipoetry.model.EmptyBean;

import java.util.ArrayList;

/**
 * This activity is the listener passed to both row binders, so their rows call back into
 * onEmptyRetry and onAdClick here.
 */
public final class AppsActivity extends BaseActivity implements EmptyViewBinder.EmptyActionListener, AdAdapter.OnAdClickListener {

    public static final int START = 0;

    public Lazy<AppViewModelFactory> viewModelFactory;

    public SkeletonScreen skeletonScreen;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * The adapter is given this same list instance, so loadData changes it in place and then
     * notifies the adapter instead of handing over a new list.
     */
    public ArrayList<Object> items;
    public MultiTypeAdapter adapter;

    @Override
    public final boolean isAnnotation() {
        return true;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_apps;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshLayout = findViewById(R.id.v_refresh);
        recyclerView = findViewById(R.id.rv_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ViewExtensionsKt.setOnClickListener(
            findViewById(R.id.iv_action_bar_back),
            new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    finish();
                    return Unit.INSTANCE;
                }
            }
        );

        // Pull-to-refresh goes through a DispatchingCallback bound to this activity rather than an
        // inline listener.
        refreshLayout.setOnRefreshListener(new DispatchingCallback(this, 2));

        items = new ArrayList<>();

        adapter = new MultiTypeAdapter();
        // Each item class needs a registered binder before rows are bound, or an item of that
        // class cannot be shown.
        adapter.register(ADBean.class, new AdAdapter(this));
        adapter.register(EmptyBean.class, new EmptyViewBinder(this));
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);

        showLoading();
    }

    public final void showLoading() {
        // The skeleton is built once and reused on later calls, such as a retry from the empty
        // row; it is given the real adapter and a placeholder row layout.
        if (skeletonScreen == null) {
            SkeletonScreen.Builder builder = new SkeletonScreen.Builder(recyclerView);
            builder.adapter = adapter;
            builder.layoutResId = R.layout.layout_poem_skeleton;
            skeletonScreen = builder.build();
        }

        skeletonScreen.show();
        // loadData runs synchronously here, so the skeleton is hidden again before this call
        // returns.
        loadData();
    }

    public final void loadData() {
        // The null checks let each step be skipped if the view, list or adapter has not been set
        // yet.
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }

        if (refreshLayout != null) {
            // Ends the refresh animation whether this load came from a pull gesture or from
            // showLoading.
            refreshLayout.finishRefresh();
        }

        ADBean ad0 = new ADBean();
        ADBean ad1 = new ADBean();
        ADBean ad2 = new ADBean();
        ADBean ad3 = new ADBean();
        // The list is cleared before refilling, so repeated loads leave four ad rows and never
        // pile up more.
        if (items != null) {
            items.clear();
        }
        if (items != null) {
            items.add(ad0);
        }
        if (items != null) {
            items.add(ad1);
        }
        if (items != null) {
            items.add(ad2);
        }
        if (items != null) {
            items.add(ad3);
        }
        if (adapter != null) {
            // Rebinds the whole list, since every item was replaced.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onEmptyRetry(EmptyBean empty) {
        showLoading();
    }

    @Override
    public final void handleEvent(ConfigEvent event) {

    }

    @Override
    public final void onAdClick() {
        AppMarket.INSTANCE.open("com.example.judourili1");
    }
}
