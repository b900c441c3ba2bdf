/*
 * Recolors the send-code control after each edit of the email text: #8A8A8D when the trimmed text
 * is empty, and the theme accent color otherwise.
 */
package ui.auth.callbacks;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import app.theme.ThemeColors;

import kotlin.text.StringsKt;

import tech.quamerel.ipoetry.ui.auth.EmailInputView;

public final class EmailTextColorWatcher implements TextWatcher {

    public final EmailInputView view;

    public EmailTextColorWatcher(EmailInputView view) {
        this.view = view;
    }

    @Override public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
    @Override public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

    @Override public final void afterTextChanged(Editable editable) {
        String text = StringsKt.trim((CharSequence) String.valueOf(editable)).toString();
        // A disabled control keeps its current color. Whitespace-only input counts as empty, so "
        // " turns the control grey.
        if (view.sendCodeView.isEnabled()) {
            if ((text.length() == 0)) view.sendCodeView.setTextColor(Color.parseColor("#8A8A8D"));
            else view.sendCodeView.setTextColor(ThemeColors.getAccentColor());
        }
    }
}
