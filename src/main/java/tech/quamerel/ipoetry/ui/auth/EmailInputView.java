/*
 * An e-mail field with a send-code label beside it and a 60-second resend countdown. getEmail
 * returns the trimmed text, while setEmail and setHint write to the field, and shakeInput plays
 * the shared shake animation. The inner CountDownTimerImpl writes the seconds left into
 * sendCodeView on each tick. When it finishes, it re-enables the label, restores the accent colour
 * and resets the text. onDetachedFromWindow cancels any timer so its callbacks stop after the view
 * is detached.
 */
package tech.quamerel.ipoetry.ui.auth;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.theme.ThemeColors;

import java.util.Arrays;

import kotlin.text.StringsKt;

import tech.quamerel.ipoetry.R;

public final class EmailInputView extends ConstraintLayout {

    public interface ClickListener {

        void onClick();

    }

    public EditText editText;
    public TextView sendCodeView;

    /**
     * Stays null until a timer is assigned, which is why onDetachedFromWindow checks it.
     */
    public CountDownTimerImpl timer;

    public ClickListener clickListener;

    public EmailInputView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        View.inflate(context, R.layout.layout_email_input_view, this);
        setBackgroundResource(R.drawable.shape_auth_input_bg);
        editText = findViewById(R.id.et_email);
        sendCodeView = findViewById(R.id.tv_email_get_code);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }

    public final void setHint(final String value) {
        editText.setHint(value);
    }

    public final void setClickListener(final ClickListener listener) {
        clickListener = listener;
    }

    public final void setEmail(final String email) {
        editText.setText(email);
    }

    /**
     * Returns null only when the EditText has no Editable; otherwise the text comes back with
     * whitespace trimmed from both ends.
     */
    public final String getEmail() {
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

    public final void shakeInput() {
        final Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.anim_input_shake);
        editText.startAnimation(shake);
    }

    public final class CountDownTimerImpl extends CountDownTimer {

        public CountDownTimerImpl() {
            // Counts down 60 seconds, with a tick every second.
            super(60000L, 1000L);
        }

        @Override
        public final void onTick(final long millisUntilFinished) {
            final String format;
            // Adding one makes the label count from 60 down to 1 rather than 59 to 0: 59,400 ms
            // left shows "60s", and 400 ms shows "1s".
            final long second = millisUntilFinished / 1000L + 1L;

            TextView textView = sendCodeView;
            // There are no format arguments, so this yields the number followed by "s".
            format = String.format(second + "s", Arrays.copyOf(new Object[0], 0));
            textView.setText(format);
        }

        @Override
        public final void onFinish() {
            // Enabling, recolouring and relabelling together put the view back in its idle state
            // once the countdown ends.
            sendCodeView.setEnabled(true);
            sendCodeView.setTextColor(ThemeColors.getAccentColor());
            sendCodeView.setText(R.string.get_verify_code);
        }
    }
}
