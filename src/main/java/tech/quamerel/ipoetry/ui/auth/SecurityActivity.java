/*
 * Lists account security actions in a RecyclerView backed by a MultiTypeAdapter. The list holds
 * one unregister entry. ListItem rows are routed to either ItemAdapter or FooterAdapter by
 * TypedDispatcher.KIND_4, and both adapters report clicks back to this activity through
 * ItemListener. A footer click opens UnregisterActivity. The screen closes itself when a
 * login-state change leaves no stored uid or token.
 */
package tech.quamerel.ipoetry.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.base.BaseActivity;
import app.model.ListItem;
import app.flow.ViewExtensionsKt;
import app.callback.TypedDispatcher;
import com.drakeet.multitype.MultiTypeAdapter;
import com.drakeet.multitype.OneToManyEndpoint;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.ui.adapter.FooterAdapter;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemListener;
import util.PreferenceManager;
import util.ResourceUtils;

import java.util.ArrayList;

import tech.quamerel.ipoetry.R;

public final class SecurityActivity extends BaseActivity implements ItemListener {
  public static final int DEFAULT_VALUE = 0;
  public static final int DEFAULT_TAG = 0;
  public RecyclerView recyclerView;
  public ArrayList<ListItem> items;
  public MultiTypeAdapter adapter;

  @Override
  public final int getLayoutResId() {
    return R.layout.activity_security;
  }

  @Override
  public final boolean isAnnotation() {
    return true;
  }

  /**
   * This is the inverse of the LoginActivity check: the screen finishes unless both uid and token
   * are stored and non-empty.
   */
  @Override
  public final void onLoginStateChanged() {
    // Leave the screen when the user is no longer logged in
    CharSequence uid = PreferenceManager.getInstance().getString("uid");
    boolean loggedIn = false;
    if (uid != null && uid.length() != 0) {
      CharSequence token = PreferenceManager.getInstance().getString("token");
      if (token != null && token.length() != 0) {
        loggedIn = true;
      }
    }
    if (!loggedIn) {
      this.finish();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    RecyclerView view = (RecyclerView)this.findViewById(R.id.rv_account_security);
    this.recyclerView = view;
    view.setLayoutManager(new LinearLayoutManager(this, 1, false));
    View backView = this.findViewById(R.id.iv_action_bar_back);
    final class BackClick extends Lambda implements Function1 {
      BackClick() {
        super(1);
      }

      @Override
      public Object invoke(Object view) {
        this.invoke((View)view);
        return Unit.INSTANCE;
      }

      public final void invoke(View it) {
        SecurityActivity.this.finish();
      }
    }
    ViewExtensionsKt.setOnClick(backView, new BackClick());
    ResourceUtils.getString(R.string.account_email_bind);
    this.items = new ArrayList<>();
    // The list holds a single unregister entry, so only one row is shown, and clicks on it arrive
    // through onItemClick or onFooterClick depending on which adapter draws it.
    this.items.add(new ListItem(Integer.valueOf(2), ResourceUtils.getString(R.string.account_unregister), null, false, false, 60));
    this.adapter = new MultiTypeAdapter();
    OneToManyEndpoint builder = this.adapter.register(ListItem.class).to(new ItemAdapter(this), new FooterAdapter(this));
    // For each ListItem, the linker picks which of the two registered adapters draws it.
    builder.withJavaClassLinker(TypedDispatcher.KIND_4);
    MultiTypeAdapter multiTypeAdapter = this.adapter;
    ArrayList<ListItem> list = this.items;
    // setItems only stores the list reference; the notifyDataSetChanged below is what asks the
    // RecyclerView to redraw.
    multiTypeAdapter.setItems(list);
    RecyclerView listView = this.recyclerView;
    listView.setAdapter(this.adapter);
    RecyclerView.Adapter recyclerAdapter = this.adapter;
    if (recyclerAdapter != null) {
      recyclerAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The list is redrawn each time the screen returns to the foreground, for example after coming
    // back from UnregisterActivity.
    RecyclerView.Adapter recyclerAdapter = this.adapter;
    if (recyclerAdapter != null) {
      recyclerAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public final void onItemClick(ListItem item) {
  }

  @Override
  public final void onFooterClick() {
    this.startActivity(new Intent(this, UnregisterActivity.class));
  }

  @Override
  public final void onClickTitle() {
  }

}
