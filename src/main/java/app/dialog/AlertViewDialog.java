/*
 * Shows an alert with a title, an optional plain or link message, an optional text input and one
 * or two buttons, chosen in onCreate from which strings are non-empty. When only one label is
 * available, the cancel button and the vertical divider are hidden and the confirm button carries
 * that label. The confirm button runs a ConfirmClickListener, which may call listener. The cancel
 * button runs a ClickRouter, and dismissal runs a DismissDispatcher of kind 0. The window is full
 * width, as tall as its content and dimmed behind, and outside touches do not cancel it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import app.author.ClickRouter;

import tech.quamerel.ipoetry.R;

public final class AlertViewDialog extends Dialog {

    public static final int DEFAULT_FLAGS = 0;
    public final String cancelText;
    public final String confirmText;
    /**
     * When true, onKeyDown swallows the back key. The constructor always sets it to false.
     */
    public final boolean notCancelable;
    /**
     * Shown with clickable links only when message is empty. The constructor always sets it to
     * null.
     */
    public final SpannableString linkMessage;
    /**
     * Called by ConfirmClickListener when confirm is tapped and no input is shown. It may stay
     * null.
     */
    public ConfirmListener listener;
    public final String message;
    /**
     * Controls whether the input field is shown and focused. It is always false from the
     * constructor.
     */
    public final boolean showInput;
    public final String title;

    /**
     * Stores the texts as given, with no link message, no input, and back-key cancelling allowed.
     * The style is always the Dialog style, and a null context throws from the check.
     */
    public AlertViewDialog(
            Context context,
            String title,
            String message,
            String cancelText,
            String confirmText,
            int themeRes
    ) {
        super(context, R.style.Dialog);
        Intrinsics.checkNotNullParameter(context, "context");
        this.title = title;
        this.message = message;
        this.linkMessage = null;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.notCancelable = false;
        this.showInput = false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is the kind passed to the ClickRouter for the cancel button on both paths.
        int i = 1;
        setContentView(R.layout.layout_alert_view_dialog);
        TextView findViewById = findViewById(R.id.tv_alert_view_title);
        TextView findViewById2 = findViewById(R.id.tv_alert_view_desc);
        TextView findViewById3 = findViewById(R.id.tv_alert_view_cancel);
        TextView findViewById4 = findViewById(R.id.tv_alert_view_confirm);
        EditText editText = findViewById(R.id.et_alert_view_input);
        View findViewById5 = findViewById(R.id.view_alert_view_ver_line);

        CharSequence charSequence = this.title;
        boolean z = charSequence == null || charSequence.length() == 0;
        // With a null or empty title, the layout's own title text stays.
        if (!z) {
            findViewById.setText(this.title);
        }

        CharSequence charSequence2 = this.message;
        boolean z2 = charSequence2 == null || charSequence2.length() == 0;
        // message takes priority over linkMessage, and the description view is hidden only when
        // both are empty. 0 is View.VISIBLE.
        if (!z2) {
            findViewById2.setVisibility(0);
            findViewById2.setText(this.message);
        } else {
            CharSequence charSequence3 = this.linkMessage;
            boolean z3 = charSequence3 == null || charSequence3.length() == 0;
            if (!z3) {
                findViewById2.setVisibility(0);
                findViewById2.setText(this.linkMessage);
                findViewById2.setClickable(true);
                findViewById2.setFocusable(true);
                // LinkMovementMethod lets taps on link spans fire. A highlight color of 0 is
                // transparent, so a tapped link gets no colored background.
                findViewById2.setMovementMethod(LinkMovementMethod.getInstance());
                findViewById2.setHighlightColor(0);
            } else {
                findViewById2.setVisibility(View.GONE);
            }
        }

        CharSequence charSequence4 = this.cancelText;
        boolean z4 = charSequence4 == null || charSequence4.length() == 0;
        // Two-button path, taken only when both cancelText and confirmText are non-empty. It
        // finishes its own setup and returns, so everything after this block is the one-button
        // path.
        if (!z4) {
            CharSequence charSequence5 = this.confirmText;
            boolean z5 = charSequence5 == null || charSequence5.length() == 0;
            if (!z5) {
                findViewById3.setText(this.cancelText);
                findViewById4.setText(this.confirmText);
                findViewById3.setOnClickListener(new ClickRouter(this, i));
                findViewById4.setOnClickListener(new ConfirmClickListener(this, editText));
                if (this.showInput) {
                    editText.setVisibility(View.VISIBLE);
                    // The keyboard is requested after 350 ms. ShowKeyboardTask rechecks isShowing
                    // because the dialog may have been dismissed by then.
                    new Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardTask(editText, this), 350L);
                } else {
                    editText.setVisibility(View.GONE);
                }

                Window window = getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        decorView.setPadding(0, 0, 0, 0);
                    }
                }
                Window window2 = getWindow();
                if (window2 != null) {
                    // -1 width is MATCH_PARENT and -2 height is WRAP_CONTENT, so the window is
                    // full width and only as tall as its content.
                    window2.setLayout(-1, -2);
                }
                Window window3 = getWindow();
                WindowManager.LayoutParams attributes = window3 == null ? null : window3.getAttributes();
                if (attributes != null) {
                    attributes.dimAmount = 0.3f;
                }
                Window window4 = getWindow();
                if (window4 != null) {
                    window4.setAttributes(attributes);
                }
                Window window5 = getWindow();
                if (window5 != null) {
                    // 2 is FLAG_DIM_BEHIND, which lets the 0.3 dimAmount take effect.
                    window5.addFlags(2);
                }
                Window window6 = getWindow();
                if (window6 != null) {
                    window6.setWindowAnimations(R.style.AlertViewDialogAnimation);
                }
                // Outside touches never dismiss; only the buttons, or the back key when allowed,
                // close the dialog.
                setCanceledOnTouchOutside(false);
                setOnDismissListener(new DismissDispatcher(this, 0));
                return;
            }
        }

        // One-button path. A non-empty cancelText labels the single confirm button, so cancelText
        // "OK" with an empty confirmText gives one button reading "OK" that still runs the confirm
        // listener.
        CharSequence charSequence6 = this.cancelText;
        boolean z6 = charSequence6 == null || charSequence6.length() == 0;
        if (!z6) {
            findViewById3.setVisibility(View.GONE);
            findViewById5.setVisibility(View.GONE);
            findViewById4.setText(this.cancelText);
        } else {
            CharSequence charSequence7 = this.confirmText;
            boolean z7 = charSequence7 == null || charSequence7.length() == 0;
            findViewById3.setVisibility(View.GONE);
            findViewById5.setVisibility(View.GONE);

            // With neither label given, the button falls back to the confirm string resource.
            if (z7) {
                findViewById4.setText(R.string.confirm);
            } else {
                findViewById4.setText(this.confirmText);
            }
        }

        // The cancel listener is attached here too, even though the cancel button is hidden on
        // this path.
        findViewById3.setOnClickListener(new ClickRouter(this, i));
        findViewById4.setOnClickListener(new ConfirmClickListener(this, editText));

        if (this.showInput) {
            editText.setVisibility(View.VISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardTask(editText, this), 350L);
        } else {
            editText.setVisibility(View.GONE);
        }

        // This repeats the two-button path's window setup: no decor padding, full width, content
        // height, 0.3 dim and the same animation.
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setPadding(0, 0, 0, 0);
            }
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setLayout(-1, -2);
        }
        Window window3 = getWindow();
        WindowManager.LayoutParams attributes = window3 == null ? null : window3.getAttributes();
        if (attributes != null) {
            attributes.dimAmount = 0.3f;
        }
        Window window4 = getWindow();
        if (window4 != null) {
            window4.setAttributes(attributes);
        }
        Window window5 = getWindow();
        if (window5 != null) {
            window5.addFlags(2);
        }
        Window window6 = getWindow();
        if (window6 != null) {
            window6.setWindowAnimations(R.style.AlertViewDialogAnimation);
        }
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new DismissDispatcher(this, 0));
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        // 4 is KEYCODE_BACK. Returning true consumes the key, so the dialog stays open while
        // notCancelable is set.
        if (i == 4 && this.notCancelable) {
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    /** Focuses the dialog's input and opens the soft keyboard for it, while the dialog shows. */
    public static final class ShowKeyboardTask implements Runnable {
        public final EditText input;
        public final AlertViewDialog dialog;

        public ShowKeyboardTask(EditText input, AlertViewDialog dialog) {
            this.input = input;
            this.dialog = dialog;
        }

        @Override
        public final void run() {
            if (!dialog.isShowing()) {
                return;
            }
            input.requestFocus();
            // SHOW_IMPLICIT asks for the keyboard as an implicit request. The request is skipped
            // when the service lookup returns null.
            InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    public static class ConfirmListener {
        public void onConfirm() {
            throw null;
        }
    }
}
