/*
 * Shows a static notice layout whose only wired behavior is the back button in the action bar,
 * which closes the screen.
 */
package tech.quamerel.ipoetry.ui.auth;

import android.os.Bundle;
import android.view.View;

import ui.base.BaseActivity;
import app.flow.ViewExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import tech.quamerel.ipoetry.R;

public final class NoticeActivity extends BaseActivity {
  public static final Companion companion = new Companion();

  @Override
  public final int getLayoutResId() {
    return R.layout.activity_notice;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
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
        // Finishing returns the user to whatever activity started this one.
        NoticeActivity.this.finish();
      }
    }
    ViewExtensionsKt.setOnClick(backView, new BackClick());
  }

  public static final class Companion {}
}
