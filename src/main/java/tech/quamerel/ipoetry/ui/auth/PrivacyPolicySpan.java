/*
 * A clickable text span that opens the privacy agreement in WebViewActivity and draws without the
 * default underline.
 */
package tech.quamerel.ipoetry.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import tech.quamerel.ipoetry.ui.webview.WebViewActivity;

public final class PrivacyPolicySpan extends ClickableSpan {
  public final Context context;

  @Override
  public final void onClick(View p0) {
    Context context = this.context;
    Intent intent = new Intent(context, WebViewActivity.class);
    // The page address is passed to WebViewActivity under the "web_url" extra key.
    intent.putExtra("web_url", "https://terms.example/privacy_agreement");
    context.startActivity(intent);
  }

  @Override
  public final void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    // Only the underline is turned off; the link color comes from the separate ForegroundColorSpan
    // that TermsView applies over the same range.
    ds.setUnderlineText(false);
  }

  public PrivacyPolicySpan(Context context) {
    this.context = context;
  }
}
