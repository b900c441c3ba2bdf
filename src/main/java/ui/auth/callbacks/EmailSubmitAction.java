/*
 * On failure it shows the invalid-email toast, shakes the field and returns without calling the
 * listener. On success it hides the keyboard for the clicked view and then calls clickListener if
 * one is set.
 */
package ui.auth.callbacks;

import android.view.View;


import com.blankj.utilcode.util.ToastUtils;

import com.blankj.utilcode.util.KeyboardUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import util.RegexUtils;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.auth.EmailInputView;

/**
 * 触发 onClick() 之前的节点判断：非空、邮箱正则匹配；如果成功 触发 onClick()
 */
public final class EmailSubmitAction extends Lambda implements Function1 {

    public final EmailInputView view;

    public EmailSubmitAction(EmailInputView view) {
        super(1);
        this.view = view;
    }

    /**
     * 检测 文本内容，合规的话，之后触发 clickListener
     *
     * @param clicked as View
     */
    @Override public final Object invoke(Object clicked) {
        View click = (View) clicked;
        CharSequence em = view.getEmail();
        // Empty input is handled first with the same toast and shake, so RegexUtils only ever sees
        // non-empty text.
        if (em == null || em.length() == 0) {
            ToastUtils.showShort(R.string.toast_auth_email_invalid);
            view.shakeInput();
            return Unit.INSTANCE;
        }

        if (!RegexUtils.isEmail(view.getEmail())) {
            ToastUtils.showShort(R.string.toast_auth_email_invalid);
            view.shakeInput();
            return Unit.INSTANCE;
        }

        Intrinsics.checkNotNull(click);
        // The clicked view must be non-null here, and the keyboard is hidden before the listener
        // runs.
        KeyboardUtils.hideSoftInput(click);

        EmailInputView.ClickListener listener = view.clickListener;
        if (listener != null) {
            listener.onClick();
        }

        return Unit.INSTANCE;
    }
}
