/*
 * A framed text field for the verification code. It inflates its layout into itself and keeps the
 * EditText, which the other methods use. They read the trimmed code, play a shake animation on bad
 * input, and focus the field and open the soft keyboard.
 */
package tech.quamerel.ipoetry.ui.auth;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.Utils;

import kotlin.text.StringsKt;

import tech.quamerel.ipoetry.R;

import utilcode.SoftInputReceiver;

public final class CodeInputView extends ConstraintLayout {

    public EditText editText;

    public CodeInputView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        View.inflate(context, R.layout.layout_code_input_view, this);
        setBackgroundResource(R.drawable.shape_auth_input_bg);
        editText = findViewById(R.id.et_code);
    }

    public final void shakeInput() {
        final Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.anim_input_shake);
        editText.startAnimation(shake);
    }

    /**
     * Returns null only when the EditText has no Editable; otherwise whitespace is trimmed from
     * both ends, so "  1234 " becomes "1234".
     */
    public final String getCode() {
        final String text;

        if (editText.getText() == null) {
            text = null;
        } else {
            text = editText.getText().toString();
        }

        if (text == null) {
            return null;
        }

        return StringsKt.trim(text).toString();
    }

    /**
     * Does nothing if no InputMethodManager is available. The field is made focusable and given
     * focus first, because showSoftInput acts on the focused view. new Handler() binds to the
     * calling thread's looper, so this must be called on a thread with a looper, such as the main
     * thread.
     */
    public final void showKeyboard() {
        final EditText editText = this.editText;
        final InputMethodManager imm = (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            imm.showSoftInput(editText, 0, new SoftInputReceiver(new Handler()));
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
