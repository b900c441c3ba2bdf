package ui.auth.callbacks;

import android.view.View;

import c7.k_2;

import com.blankj.utilcode.util.ToastUtils;

import k1.h_2;

import rx.function.l_2;

import m7.i_2;

import app.thread.q_2;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.auth.EmailInputView;

/**
 * 触发 onClick() 之前的节点判断：非空、邮箱正则匹配；如果成功 触发 onClick()
 */
public final class EmailSubmitAction extends i_2 implements l_2 {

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
        // Null or empty input fails before the pattern check. Both failures show the same toast
        // and shake the field.
        if (em == null || em.length() == 0) {
            ToastUtils.b(R.string.toast_auth_email_invalid);
            view.shakeInput();
            return k_2.a;
        }

        // getEmail is called again here instead of reusing em.
        if (!v2.b_2.b(view.getEmail())) {
            ToastUtils.b(R.string.toast_auth_email_invalid);
            view.shakeInput();
            return k_2.a;
        }

        q_2.l(click);
        h_2.a(click);

        // If no listener is set, a valid submit has no further effect.
        EmailInputView.Listener listener = view.clickListener;
        if (listener != null) {
            listener.onClick();
        }

        // Always returns k_2.a, whether the input passed or failed.
        return k_2.a;
    }
}
