/*
 * Shows the first account-cancellation screen: a tips text built from a resource template in which
 * __NOTICE__ becomes the notice string and __EMAIL__ a support address, both made accent-coloured
 * links without underline. Tapping the notice opens NoticeActivity, and tapping the address starts
 * an email with the unregister_help text. Confirming sets confirmed and opens Unregister1Activity,
 * and onResume then finishes this screen, so returning from the next step does not land here.
 */
package tech.quamerel.ipoetry.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.flow.ViewExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.navigation.IntentNavigator;
import app.theme.ThemeColors;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import util.ResourceUtils;

import ui.base.BaseActivity;

import tech.quamerel.ipoetry.R;

public final class UnregisterActivity extends BaseActivity {
    public TextView tipsView;
    /**
     * Set by the confirm click and read in onResume.
     */
    public boolean confirmed;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_unregister;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipsView = (TextView) findViewById(R.id.tv_unregister_tips);
        String string = ResourceUtils.getString(R.string.unregister_tips);
        String string2 = ResourceUtils.getString(R.string.unregister_important_notice);
        Intrinsics.checkNotNullExpressionValue(string, "desc");
        Intrinsics.checkNotNullExpressionValue(string2, "noticeString");
        // The notice is substituted first, then the address; both replacements are literal and
        // case-sensitive because ignoreCase is false.
        String replace = StringsKt.replace(StringsKt.replace(string, "__NOTICE__", string2, false), "__EMAIL__", "support@verse.example", false);
        TextView textView = tipsView;
        Intrinsics.checkNotNull(textView);
        // Clickable and focusable so the text view can take part in link handling.
        textView.setClickable(true);
        TextView textView2 = tipsView;
        Intrinsics.checkNotNull(textView2);
        textView2.setFocusable(true);
        SpannableString spannableString = new SpannableString(replace);
        // Spans use the first occurrence of the notice in the result, so it must appear there; a
        // start of -1 would make setSpan throw.
        int noticeStart = StringsKt.indexOf(replace, string2, 0, false);
        int length = string2.length() + noticeStart;
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge would not join
        // the span.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "p0");
                NoticeActivity.Companion companion = NoticeActivity.companion;
                Context context = UnregisterActivity.this;
                Intrinsics.checkNotNullParameter(context, "context");
                context.startActivity(new Intent(context, NoticeActivity.class));
            }

            @Override
            public final void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                super.updateDrawState(ds);
                // super applies the default link styling, then the underline is turned off; the
                // colour comes from the ForegroundColorSpan set next.
                ds.setUnderlineText(false);
            }
        }, noticeStart, length, 33);
        spannableString.setSpan(new ForegroundColorSpan(ThemeColors.getAccentColor()), noticeStart, length, 33);
        int emailStart = StringsKt.indexOf(replace, "support@verse.example", 0, false);
        // 21 is the length of the address literal, so the span covers exactly the address.
        int length2 = emailStart + 21;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "p0");
                UnregisterActivity activity = UnregisterActivity.this;
                String string = ResourceUtils.getString(R.string.unregister_help);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.unregister_help)");
                IntentNavigator.Navigator.sendEmail(activity, "support@verse.example", string, 8);
            }

            @Override
            public final void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, emailStart, length2, 33);
        spannableString.setSpan(new ForegroundColorSpan(ThemeColors.getAccentColor()), emailStart, length2, 33);
        TextView textView3 = tipsView;
        Intrinsics.checkNotNull(textView3);
        textView3.setText(spannableString);
        TextView textView4 = tipsView;
        Intrinsics.checkNotNull(textView4);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans.
        textView4.setMovementMethod(LinkMovementMethod.getInstance());
        TextView textView5 = tipsView;
        Intrinsics.checkNotNull(textView5);
        // Highlight colour 0 is fully transparent, so a tapped link shows no selection background.
        textView5.setHighlightColor(0);
        View findViewById = findViewById(R.id.iv_action_bar_back);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById<ImageView>(R.id.iv_action_bar_back)");
        final class BackClickAction extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                View view = (View) obj;
                UnregisterActivity.this.finish();
                return Unit.INSTANCE;
            }

            public BackClickAction() {
                super(1);
            }
        }
        ViewExtensionsKt.setOnClick(findViewById, new BackClickAction());
        View findViewById2 = findViewById(R.id.tv_unregister_confirm);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById<TextView>(R.id.tv_unregister_confirm)");
        final class ConfirmClickAction extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                View view = (View) obj;
                UnregisterActivity activity = UnregisterActivity.this;
                // Set before starting the next screen so that onResume finishes this one on
                // return.
                activity.confirmed = true;
                Unregister1Activity.Companion companion = Unregister1Activity.Companion;
                activity.startActivity(new Intent(activity, Unregister1Activity.class));
                return Unit.INSTANCE;
            }

            public ConfirmClickAction() {
                super(1);
            }
        }
        ViewExtensionsKt.setOnClick(findViewById2, new ConfirmClickAction());
    }

    // Close this screen when returning after the confirmation screen was opened
    @Override
    public final void onResume() {
        // Also runs on the first resume after onCreate, when confirmed is still false, so the
        // screen stays open then.
        super.onResume();
        if (confirmed) {
            finish();
        }
    }

}
