/*
 * Shows an about screen as a vertical list of a header, three tappable rows and a footer. onCreate
 * builds the fixed item list and registers three delegates for the single ListItem type, with a
 * linker that picks one per item. It then hands the list to the RecyclerView. ItemAdapter reports
 * taps back through onItemClick, which tells rows apart by their title text and either opens an
 * email or a WebViewActivity page. The back arrow finishes the activity.
 */
package tech.quamerel.ipoetry.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.base.BaseActivity;

import app.flow.ViewExtensionsKt;

import app.navigation.IntentNavigator;

import app.ui.adapter.AboutFooterAdapter;
import app.ui.adapter.AboutHeaderAdapter;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemListener;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.callback.ActionDispatcher;

import com.drakeet.multitype.OneToManyEndpoint;
import com.drakeet.multitype.MultiTypeAdapter;

import app.model.ListItem;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.webview.WebViewActivity;

import util.ResourceUtils;

public final class AboutActivity extends BaseActivity implements ItemListener {

    public RecyclerView recyclerView;

    public MultiTypeAdapter adapter;

    public ArrayList<ListItem> items;
    public static final int DEFAULT_TAG = 0;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public final void onClickTitle() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The RecyclerView must exist in activity_about; checkNotNull below throws at once if the
        // id is missing, rather than failing later at setAdapter.
        RecyclerView findViewById = findViewById(R.id.rv_about_us);
        this.recyclerView = findViewById;
        Intrinsics.checkNotNull(findViewById);
        findViewById.setLayoutManager(new LinearLayoutManager(this, 1, false));
        View viewFindViewById = findViewById(R.id.iv_action_bar_back);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById<ImageView>(R.id.iv_action_bar_back)");
        // Adapts the back click to the Function1 form that setOnClick takes; the clicked view is
        // ignored and Unit is returned as the Kotlin contract needs.
        final class BackClickAction extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                AboutActivity.this.finish();
                return Unit.INSTANCE;
            }

            public BackClickAction() {
                super(1);
            }
        }
        ViewExtensionsKt.setOnClick(viewFindViewById, new BackClickAction());
        // the last argument marks which constructor parameters take their default values
        this.items = new ArrayList<>();
        // Header entry with no title or subtitle, so it takes no part in the title matching in
        // onItemClick.
        this.items.add(new ListItem(Integer.valueOf(0), null, null, false, false, 62));
        // The subtitle shows the same address that onItemClick mails to, so keep the two in step
        // if either changes.
        this.items.add(new ListItem(Integer.valueOf(1), ResourceUtils.getString(R.string.about_cooperation), "contact@company.example", true, false, 8));
        this.items.add(new ListItem(Integer.valueOf(1), ResourceUtils.getString(R.string.about_privacy), null, false, false, 12));
        this.items.add(new ListItem(Integer.valueOf(1), ResourceUtils.getString(R.string.about_complaints), null, false, true, 12));
        this.items.add(new ListItem(Integer.valueOf(2), null, null, false, false, 62));
        this.adapter = new MultiTypeAdapter();
        // One ListItem class maps to three delegates, and the linker decides per item which one
        // renders it; passing this to ItemAdapter is how row taps reach onItemClick.
        OneToManyEndpoint registrationBuilder = this.adapter.register(ListItem.class).to(new AboutHeaderAdapter(), new ItemAdapter(this), new AboutFooterAdapter());
        registrationBuilder.withJavaClassLinker(ActionDispatcher.KIND_1);
        MultiTypeAdapter multiTypeAdapter = this.adapter;
        Intrinsics.checkNotNull(multiTypeAdapter);
        multiTypeAdapter.setItems(this.items);
        RecyclerView recyclerView = this.recyclerView;
        Intrinsics.checkNotNull(recyclerView);
        recyclerView.setAdapter(this.adapter);
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onItemClick(ListItem item) {
        // Rows are matched by their displayed title, so each branch compares against the same
        // string resource used to build the row in onCreate; a null item gives a null title.
        String title;
        if (item == null) {
            title = null;
        } else {
            title = item.title;
        }
        if (Intrinsics.areEqual(title, ResourceUtils.getString(R.string.about_cooperation))) {
            String string = ResourceUtils.getString(R.string.about_cooperation);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.about_cooperation)");
            // Opens an email to the address shown on the cooperation row, using the row's title
            // text; the return skips the later comparisons.
            IntentNavigator.Companion.sendEmail(this, "contact@company.example", string, 8);
            return;
        }
        Intent intent = null;
        if (Intrinsics.areEqual(title, ResourceUtils.getString(R.string.about_privacy))) {
            Intent intent2 = new Intent(this, (Class<?>) WebViewActivity.class);
            // The page to load is passed under the web_url extra key, and the complaints branch
            // below uses the same key.
            intent2.putExtra("web_url", "https://app.example/privacy_agreement");
            startActivity(intent2);
            return;
        }
        if (Intrinsics.areEqual(title, ResourceUtils.getString(R.string.about_complaints))) {
            intent = new Intent(this, (Class<?>) WebViewActivity.class);
            intent.putExtra("web_url", "https://app.example/complaints");
            startActivity(intent);
        }
    }

    /**
     * Required by ItemListener; it does nothing on this screen, and neither does onClickTitle.
     */
    @Override
    public final void onFooterClick() {
    }
}
