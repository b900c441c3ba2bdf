/*
 * Verification-code screen that takes an e-mail address from the intent extra "email", lets the
 * user type a code and submits it for login. Without an address it finishes at once. The confirm
 * button checks that the trimmed input is exactly four digits; if not, it shakes the input and
 * shows a toast. Otherwise it marks the button as requesting and sends loginByCode through
 * ApiManager, mapping the result with ActionDispatcher.KIND_5 and applying the CacheHelper
 * transformer. It then subscribes with an ErrorObserver that gets a CodeActivityCallback and the
 * activity's CompositeDisposable. A tips line shows a prefix with the coloured address, and each
 * resume schedules ClearInputRunnable half a second later.
 */
package tech.quamerel.ipoetry.ui.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import ui.base.BaseActivity;
import ui.auth.callbacks.ClearInputRunnable;
import ui.auth.callbacks.CodeActivityCallback;
import disposables.CompositeDisposable;
import app.flow.ViewExtensionsKt;
import dagger.Lazy;
import app.callback.ActionDispatcher;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.ErrorObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import data.repository.FeedbackRepository;
import com.blankj.utilcode.util.StringUtils;
import util.RegexUtils;
import app.inject.AppViewModelFactory;

import com.blankj.utilcode.util.ToastUtils;

import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tech.quamerel.ipoetry.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public final class CodeActivity extends BaseActivity {

    public static final class Companion {

        private Companion() {
            super();
        }
    }

    public static final Companion Companion = new Companion();

    public Lazy<AppViewModelFactory> viewModelFactory;

    public CodeInputView inputView;
    public AuthButtonView confirmButton;

    public String email;

    /**
     * The FeedbackRepository is resolved through ViewModelProvider only when first read, so
     * viewModelFactory must be set by then; scoping it to this activity returns the same instance
     * across configuration changes.
     */
    public final kotlin.Lazy<FeedbackRepository> viewModel = LazyKt.lazy(new Function0<FeedbackRepository>() {
        @Override
        public FeedbackRepository invoke() {
            final CodeActivity _this = CodeActivity.this;
            return new ViewModelProvider(
                _this, _this.viewModelFactory.get()).get(FeedbackRepository.class);
        }
    });

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_code;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inputView = findViewById(R.id.v_login_code);
        confirmButton = findViewById(R.id.v_login_confirm);

        email = getIntent().getStringExtra("email");
        // A null or empty extra ends the screen, and the return keeps the listeners and the tips
        // text, which both use email, from being set up.
        if (TextUtils.isEmpty(email)) {
            finish();
            return;
        }

        ViewExtensionsKt.setOnClickListener(
            findViewById(R.id.iv_action_bar_back),
            new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    finish();
                    return Unit.INSTANCE;
                }
            }
        );

        ViewExtensionsKt.setOnClickListener(confirmButton, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    // While the button's requesting flag is true, taps do nothing, so no second
                    // login starts until the flag is set back to false.
                    if (!confirmButton.getRequesting()) {
                        String code = inputView != null ? inputView.getCode() : null;
                        // After trimming, the code must be exactly four ASCII digits: "0421"
                        // passes, while "123" or "12 34" fails.
                        if (TextUtils.isEmpty(code) || !RegexUtils.isMatch("^\\d{4}$", code)) {
                            ToastUtils.showShort(R.string.toast_auth_code_invalid);
                            if (inputView != null) {
                                inputView.shakeInput();
                            }
                        } else {
                            // Setting requesting first swaps the title for the spinner and blocks
                            // repeat taps before the network call is made.
                            confirmButton.setRequesting(true);
                            // The view model is created lazily on first use
                            viewModel.getValue();
                            // The ErrorObserver gets the activity's CompositeDisposable and a
                            // callback that holds this activity, and the login result is handled
                            // there.
                            CompositeDisposable disposable = getCompositeDisposable();
                            CodeActivityCallback callback = new CodeActivityCallback(CodeActivity.this);
                            Observable request = ApiManager.Companion.getInstance().getApiService().loginByCode(email, code);
                            Observable mapped = request.map(ActionDispatcher.KIND_5);
                            ((Observable) ((ObservableTransformer) CacheHelper.CacheProvider.create()).apply(mapped))
                                .subscribe(new ErrorObserver<>(callback, disposable));
                        }
                    }
                    return Unit.INSTANCE;
                }
            });

        TextView tipsView = findViewById(R.id.tv_login_tips);
        String prefix = StringUtils.getString(R.string.login_email_tips_prefix);
        tipsView.setClickable(true);
        tipsView.setFocusable(true);
        String tips = String.format("%s %s", Arrays.copyOf(new Object[]{prefix, email}, 2));
        SpannableString spannable = new SpannableString(tips);
        int color = getResources().getColor(R.color.first_class_text, getTheme());
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // Highlight the e-mail address that follows the prefix and the space
        spannable.setSpan(span, prefix.length() + 1, email.length() + prefix.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsView.setText(spannable);
        // LinkMovementMethod lets any clickable spans react to taps, and a highlight colour of 0
        // keeps pressed text from being tinted.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        tipsView.setHighlightColor(0);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The runnable holds the activity only through a WeakReference, so the delayed post does
        // not keep a finished activity alive; it is scheduled after every resume, not just the
        // first.
        new Handler(Looper.getMainLooper()).postDelayed(new ClearInputRunnable(new WeakReference<>(this), 0), 500L);
    }

}
