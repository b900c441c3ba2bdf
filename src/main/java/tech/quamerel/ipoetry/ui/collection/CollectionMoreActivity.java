/*
 * Lists the collections passed in the "collection_list" extra in a vertical RecyclerView, through
 * a MultiTypeAdapter that renders each CollectionBean with CollectionAdapter. Tapping a collection
 * with a non-empty id opens AuthorActivity in its collection mode with the bean under
 * "collection_data". The back button finishes the activity.
 */
package tech.quamerel.ipoetry.ui.collection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collection.CollectionAdapter;

import app.flow.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import com.drakeet.multitype.MultiTypeAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

import ui.base.BaseActivity;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.CollectionBean;
import tech.quamerel.ipoetry.ui.author.AuthorActivity;

public final class CollectionMoreActivity extends BaseActivity implements CollectionAdapter.CollectionClickListener {

    public static final Companion companion = new Companion();
    public final ArrayList<CollectionBean> collections = new ArrayList<>();
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_collection_more;
    }

    @Override
    public final void onCollectionClicked(
            CollectionBean item
    ) {
        String id = null;
        if (item != null) {
            id = item.getId();
        }
        // Null items and items with a null or empty id are ignored, so no screen opens for them.
        if (id != null && id.length() != 0) {
            Intent intent = new Intent(this, AuthorActivity.class);
            intent.putExtra("collection_data", item);
            // view_type 1 makes AuthorActivity read "collection_data" instead of "author_data".
            intent.putExtra("view_type", 1);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(
            Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.rv_collection);
        Intrinsics.checkNotNull(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        View backView = findViewById(R.id.iv_action_bar_back);
        Intrinsics.checkNotNullExpressionValue(backView, "findViewById<ImageView>(R.id.iv_action_bar_back)");
        final class BackClickListener extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                View view = (View) o;
                CollectionMoreActivity.this.finish();
                return Unit.INSTANCE;
            }

            public BackClickListener() {
                super(1);
            }
        }
        ViewExtensionsKt.onClick(backView, new BackClickListener());

        ArrayList collectionList = this.getIntent().getParcelableArrayListExtra("collection_list");
        // A missing or empty extra leaves the list empty, and the adapter still receives the same
        // backing list.
        if (collectionList != null && !collectionList.isEmpty()) {
            collections.addAll(collectionList);
        }
        adapter = new MultiTypeAdapter();
        Intrinsics.checkNotNull(adapter);
        adapter.register(CollectionBean.class, new CollectionAdapter(this));
        Intrinsics.checkNotNull(adapter);
        // The items are copied into the field list before the adapter receives that list.
        adapter.setItems(collections);
        Intrinsics.checkNotNull(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    public static final class Companion {
    }
}
