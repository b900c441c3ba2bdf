/*
 * Shows a full-width, dimmed confirmation dialog whose description has two tappable phrases, one
 * for the agreement and one for the privacy policy. The texts come from mode: privacy
 * confirmation, auth terms, or otherwise the plain privacy notice, each built with the same span
 * and link setup. Link taps call onAgreementClick or onPrivacyClick on the nullable callback. The
 * cancel button goes through DialogClickListener to onCancel and dismiss, and the confirm button
 * is handed to ClickRouter with mode 2. mode must be set before the dialog is first shown, because
 * onCreate reads it once. callback is read at each tap, so it can be set later.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.author.ClickRouter;
import app.model.ThemeParams;
import app.theme.ThemeColors;
import util.DensityUtils;
import util.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.other.AutoFitScrollView;

public final class PrivacyDialog extends Dialog {
    public static final int MODE_DEFAULT = 0;
    private static final int MODE_PRIVACY = 1;
    private static final int MODE_AUTH = 2;

    // Selects the texts shown: privacy notice, privacy confirmation or auth terms
    public int mode = 0;

    /**
     * Read at click time by the link spans and by DialogClickListener. When null, link taps do
     * nothing and the cancel button only dismisses.
     */
    @Nullable
    public Callback callback;

    /**
     * Leaves mode at 0, so onCreate takes the final branch and shows the plain privacy notice.
     */
    public PrivacyDialog(@NonNull Context context, int width, int height, @NonNull ThemeParams params) {
        super(context, R.style.Dialog);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Starts in privacy confirmation mode, which changes the title and the cancel label as well as
     * the description.
     */
    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        mode = MODE_PRIVACY;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ids looked up below must exist in this layout.
        setContentView(R.layout.layout_privacy_dialog);

        TextView titleView = findViewById(R.id.tv_alert_view_title);
        TextView descView = findViewById(R.id.tv_alert_view_desc);
        TextView cancelButton = findViewById(R.id.tv_alert_view_cancel);
        TextView confirmButton = findViewById(R.id.tv_alert_view_confirm);

        AutoFitScrollView autoFitScrollView = findViewById(R.id.view_autofit_container);
        // Limits the description area to 200 dp of height, so longer text scrolls inside it.
        autoFitScrollView.setMaxHeight(DensityUtils.dpToPx(200.0f));

        SpannableString descSpan = null;
        if (mode == MODE_PRIVACY) {
            titleView.setText(R.string.alert_privacy_confirm_title);
            // Only this branch replaces the title and cancel label; the other two modes keep
            // whatever the layout defines.
            cancelButton.setText(R.string.alert_privacy_cancel_2);

            String desc = ResourceUtils.getString(R.string.alert_privacy_confirm_desc);
            String agreement = ResourceUtils.getString(R.string.alert_privacy_desc_agreement);
            String privacy = ResourceUtils.getString(R.string.alert_privacy_desc_privacy);

            descView.setClickable(true);
            descView.setFocusable(true);

            descSpan = new SpannableString(desc);

            // Each phrase must occur in desc. indexOf searches case-sensitively from index 0 and
            // takes the first match; a miss gives -1, which setSpan rejects with an exception. For
            // example, a 6-character phrase found at index 10 gets spans over 10 to 16, end
            // exclusive.
            int agreementStart = StringsKt.indexOf(desc, agreement, 0, false);
            int agreementEnd = agreementStart + agreement.length();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
            // edge.
            descSpan.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View p0) {
                        Intrinsics.checkNotNullParameter(p0, "p0");
                        if (callback != null) callback.onAgreementClick();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        Intrinsics.checkNotNullParameter(ds, "ds");
                        // super sets the paint to the link color and turns the underline on;
                        // switching the underline off afterwards keeps the color and drops the
                        // line.
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                },
                agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // Colors the phrase with the theme accent over the same range as the clickable span.
            descSpan.setSpan(new ForegroundColorSpan(ThemeColors.getAccentColor()), agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The privacy phrase is also searched from index 0, so the two phrases are found
            // independently of each other.
            int privacyStart = StringsKt.indexOf(desc, privacy, 0, false);
            int privacyEnd = privacyStart + privacy.length();
            descSpan.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View p0) {
                        Intrinsics.checkNotNullParameter(p0, "p0");
                        if (callback != null) callback.onPrivacyClick();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        Intrinsics.checkNotNullParameter(ds, "ds");
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                },
                privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            descSpan.setSpan(new ForegroundColorSpan(ThemeColors.getAccentColor()), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (mode == MODE_AUTH) {
            // Auth terms use their own three strings but the same span setup. This is the only
            // mode in which onKeyDown lets the back key through.
            String desc = ResourceUtils.getString(R.string.alert_auth_terms_desc);
            String agreement = ResourceUtils.getString(R.string.alert_auth_terms_agreement);
            String privacy = ResourceUtils.getString(R.string.alert_auth_terms_privacy);

            descView.setClickable(true);
            descView.setFocusable(true);

            descSpan = new SpannableString(desc);

            int agreementStart = StringsKt.indexOf(desc, agreement, 0, false);
            int agreementEnd = agreementStart + agreement.length();
            descSpan.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View p0) {
                        Intrinsics.checkNotNullParameter(p0, "p0");
                        if (callback != null) callback.onAgreementClick();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        Intrinsics.checkNotNullParameter(ds, "ds");
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                },
                agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            descSpan.setSpan(new ForegroundColorSpan(ThemeColors.getAccentColor()), agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            int privacyStart = StringsKt.indexOf(desc, privacy, 0, false);
            int privacyEnd = privacyStart + privacy.length();
            descSpan.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View p0) {
                        Intrinsics.checkNotNullParameter(p0, "p0");
                        if (callback != null) callback.onPrivacyClick();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        Intrinsics.checkNotNullParameter(ds, "ds");
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                },
                privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            descSpan.setSpan(new ForegroundColorSpan(ThemeColors.getAccentColor()), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Reached for mode 0 and for any value other than 1 and 2.
            String desc = ResourceUtils.getString(R.string.alert_privacy_desc);
            String agreement = ResourceUtils.getString(R.string.alert_privacy_desc_agreement);
            String privacy = ResourceUtils.getString(R.string.alert_privacy_desc_privacy);

            descView.setClickable(true);
            descView.setFocusable(true);

            descSpan = new SpannableString(desc);

            int agreementStart = StringsKt.indexOf(desc, agreement, 0, false);
            int agreementEnd = agreementStart + agreement.length();
            descSpan.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View p0) {
                        Intrinsics.checkNotNullParameter(p0, "p0");
                        if (callback != null) callback.onAgreementClick();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        Intrinsics.checkNotNullParameter(ds, "ds");
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                },
                agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            descSpan.setSpan(new ForegroundColorSpan(ThemeColors.getAccentColor()), agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            int privacyStart = StringsKt.indexOf(desc, privacy, 0, false);
            int privacyEnd = privacyStart + privacy.length();
            descSpan.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View p0) {
                        Intrinsics.checkNotNullParameter(p0, "p0");
                        if (callback != null) callback.onPrivacyClick();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        Intrinsics.checkNotNullParameter(ds, "ds");
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                },
                privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            descSpan.setSpan(new ForegroundColorSpan(ThemeColors.getAccentColor()), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // descSpan is non-null here because every branch of the if chain assigns it.
        descView.setText(descSpan);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        descView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight color hides the background that would otherwise be drawn over a
        // tapped link.
        descView.setHighlightColor(0);
        // Cancel goes to DialogClickListener mode 0, which calls callback.onCancel when a callback
        // is set and then dismisses.
        cancelButton.setOnClickListener(new DialogClickListener(this, 0));
        confirmButton.setOnClickListener(new ClickRouter(this, 2));

        Window w = getWindow();
        if (w != null) {
            View decorView = w.getDecorView();
            if (decorView != null) {
                // Clears the decor's padding so the content can reach the window edges.
                decorView.setPadding(0, 0, 0, 0);
            }
        }

        Window window = getWindow();
        if (window != null) {
            // Full width with content height; together with the zero decor padding, the dialog
            // spans the screen from edge to edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        WindowManager.LayoutParams lp = getWindow() == null ? null : getWindow().getAttributes();
        if (lp != null) {
            // A dim level of 0.3 takes effect through setAttributes and the FLAG_DIM_BEHIND added
            // after it.
            lp.dimAmount = 0.3f;
        }
        if (getWindow() != null) getWindow().setAttributes(lp);

        if (getWindow() != null) getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (getWindow() != null) getWindow().setWindowAnimations(R.style.AlertViewDialogAnimation);

        // Touches outside the window do not cancel the dialog.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returning true consumes the back key so Dialog never acts on it. Other keys, and back in
     * auth mode, go to the default Dialog handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The back key only closes the dialog when it shows the auth terms
        boolean disableBackButton = keyCode == KeyEvent.KEYCODE_BACK && mode != MODE_AUTH;
        if (disableBackButton) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each base method throws, so the object placed in callback must be a subclass that overrides
     * onAgreementClick, onPrivacyClick and onCancel, which this dialog and DialogClickListener
     * invoke.
     */
    public static class Callback {
        public void onAgreementClick() {
            throw null;
        }

        public void onCancel() {
            throw null;
        }

        public void onConfirm() {
            throw null;
        }

        public void onPrivacyClick() {
            throw null;
        }
    }
}
