/*
 * Runs the second step of account cancellation. When the has_email preference is true, it shows
 * the masked email, an email field with a send-code control and a code field; otherwise it hides
 * the input container and shows a different title. The send-code path (onClick) asks the lazily
 * created view model to send a cancel_account verification code and, on success, starts the
 * field's countdown. The confirm button validates email and code only in the email case, hides the
 * keyboard, marks itself requesting, then calls the account API's unregister endpoint through the
 * cache loader, sharing the activity's composite disposable. Losing the stored uid or token closes
 * the screen.
 */
package tech.quamerel.ipoetry.ui.auth;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.flow.ViewExtensionsKt;
import app.inject.AppViewModelFactory;
import app.network.ApiException;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.CacheLoader;
import app.network.ErrorObserver;
import app.network.ResultCallback;
import util.PreferenceManager;
import util.RegexUtils;
import util.ResourceUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;

import dagger.Lazy;

import data.repository.FeedbackRepository;

import disposables.CompositeDisposable;

import io.reactivex.Observable;

import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ui.auth.callbacks.ClearInputRunnable;
import ui.auth.callbacks.EmailSubmitAction;
import ui.auth.callbacks.EmailTextColorWatcher;
import ui.auth.callbacks.UnregisterSuccessCallback;

import ui.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.Objects;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.BlankBean;
import rx.function.Supplier;

public final class Unregister1Activity extends BaseActivity implements EmailInputView.ClickListener {
    public static final Companion Companion = new Companion();
    /**
     * Must be assigned before viewModel is first read, because the lazy initializer throws the
     * uninitialized-property error when it is still null.
     */
    public Lazy<AppViewModelFactory> viewModelFactory;
    /**
     * emailTitleView, emailInput and codeInput are looked up only when has_email is true and stay
     * null otherwise; confirmButton is looked up in both cases.
     */
    public TextView emailTitleView;
    public EmailInputView emailInput;
    public CodeInputView codeInput;
    public AuthButtonView confirmButton;

    /**
     * Built on the first getValue() call by ViewModelProviderHolder, so both onClick and the
     * submit handler depend on viewModelFactory having been set by then.
     */
    public final kotlin.Lazy viewModel;

    public Unregister1Activity() {
        final class ViewModelProviderHolder extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                Unregister1Activity activity = Unregister1Activity.this;
                Lazy<AppViewModelFactory> factoryProvider = activity.viewModelFactory;
                if (factoryProvider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
                // The provider is keyed to this activity, so repeated lookups return the same
                // FeedbackRepository instance rather than building a new one.
                ViewModel viewModel = new ViewModelProvider(activity, factoryProvider.get()).get(FeedbackRepository.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, …untViewModel::class.java)");
                return (FeedbackRepository) viewModel;
            }

            public ViewModelProviderHolder() {
                super(0);
            }
        }
        viewModel = LazyKt.lazy(new ViewModelProviderHolder());
    }

    @Override
    public final boolean isAnnotation() {
        return true;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_unregister1;
    }

    /**
     * Send-code click from the email field, wired in onCreate only in the has_email branch, which
     * is why emailInput can be required non-null here.
     */
    @Override
    public final void onClick() {
        AuthButtonView authButtonView = confirmButton;
        Intrinsics.checkNotNull(authButtonView);
        // Returns early while the unregister request is marked in flight, so no code is sent
        // during it.
        if (authButtonView.getRequesting()) {
            return;
        }
        EmailInputView emailInputView = emailInput;
        Intrinsics.checkNotNull(emailInputView);
        String email = emailInputView.getEmail();
        Intrinsics.checkNotNull(email);
        CodeInputView codeInputView = codeInput;
        if (codeInputView != null) {
            codeInputView.showKeyboard();
        }
        // The loading dialog opened here is dismissed in both onNext and onError.
        showMessage(R.string.hud_loading);
        FeedbackRepository feedbackRepository = (FeedbackRepository) viewModel.getValue();
        CompositeDisposable compositeDisposable = getCompositeDisposable();
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public final void onNext(Object result) {
                BlankBean blankBean = (BlankBean) result;
                dismissProgressDialog();
                EmailInputView emailInputView = emailInput;
                if (emailInputView != null) {
                    // Disables and greys the send-code control, then starts a new countdown timer,
                    // replacing any earlier timer reference on the field.
                    emailInputView.sendCodeView.setEnabled(false);
                    emailInputView.sendCodeView.setTextColor(Color.parseColor("#8A8A8D"));
                    emailInputView.timer = emailInputView.new CountDownTimerImpl();
                    emailInputView.timer.start();
                }
                // The server message is toasted only when the type equals "toast" and the message
                // is non-empty; a null bean skips this check entirely.
                if (Intrinsics.areEqual(blankBean == null ? null : blankBean.getType(), "toast")) {
                    String message = blankBean.getMessage();
                    if ((message == null || message.length() == 0) != true) {
                        ToastUtils.showShort(blankBean.getMessage());
                    }
                }
                // The weak reference means the task posted to the main looper 500 ms later does
                // not itself keep the activity reachable.
                WeakReference weakReference = new WeakReference(Unregister1Activity.this);
                new Handler(Looper.getMainLooper()).postDelayed(new ClearInputRunnable(weakReference, 1), 500L);
            }

            @Override
            public final void onError(ApiException error) {
                // On failure only the dialog is closed; the send-code control stays enabled and no
                // countdown starts.
                dismissProgressDialog();
            }
        };
        feedbackRepository.sendVerifyCode("cancel_account", email, compositeDisposable, resultCallback);
    }

    @Override
    public final void onLoginStateChanged() {
        // Counts as logged in only when both uid and token are non-empty; for example, a stored
        // uid with an empty token finishes the activity.
        boolean loggedIn = false;
        String uid = PreferenceManager.getInstance().getString("uid");
        if (!(uid == null || uid.length() == 0)) {
            String token = PreferenceManager.getInstance().getString("token");
            if (!(token == null || token.length() == 0)) {
                loggedIn = true;
            }
        }
        if (!loggedIn) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // confirmButton is looked up before the branch because the submit handler registered below
        // needs it in both cases.
        super.onCreate(savedInstanceState);
        confirmButton = (AuthButtonView) findViewById(R.id.v_unregister_confirm);
        if (PreferenceManager.getInstance().getBoolean("has_email", false)) {
            ((TextView) findViewById(R.id.tv_unregister_title)).setText(R.string.unregister_confirm_title_1);
            emailTitleView = (TextView) findViewById(R.id.tv_unregister_email_title);
            emailInput = (EmailInputView) findViewById(R.id.v_unregister_email);
            codeInput = (CodeInputView) findViewById(R.id.v_unregister_code);
            EmailInputView emailInputView = emailInput;
            Intrinsics.checkNotNull(emailInputView);
            emailInputView.setClickListener(this);
            EmailInputView emailInputView2 = emailInput;
            Intrinsics.checkNotNull(emailInputView2);
            // 0 is View.VISIBLE, showing the send-code control for this screen.
            emailInputView2.sendCodeView.setVisibility(0);
            emailInputView2.editText.addTextChangedListener(new EmailTextColorWatcher(emailInputView2));
            ViewExtensionsKt.setOnClick(emailInputView2.sendCodeView, new EmailSubmitAction(emailInputView2));
            EmailInputView emailInputView3 = emailInput;
            Intrinsics.checkNotNull(emailInputView3);
            String string = ResourceUtils.getString(R.string.unregister_confirm_email_hint);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.unregister_confirm_email_hint)");
            emailInputView3.setHint(string);
            TextView textView = emailTitleView;
            Intrinsics.checkNotNull(textView);
            StringBuilder builder = new StringBuilder();
            builder.append((Object) ResourceUtils.getString(R.string.unregister_confirm_email_prefix));
            builder.append(' ');
            // The title text is the prefix, a space, then mask_email; a missing value leaves the
            // prefix followed by a trailing space.
            String string2 = PreferenceManager.getInstance().getString("mask_email");
            if (string2 == null) {
                string2 = "";
            }
            builder.append(string2);
            textView.setText(builder.toString());
        } else {
            ((TextView) findViewById(R.id.tv_unregister_title)).setText(R.string.unregister_confirm_title_2);
            ((LinearLayout) findViewById(R.id.ll_unregister_input_container)).setVisibility(8);
        }
        View findViewById = findViewById(R.id.iv_action_bar_back);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById<ImageView>(R.id.iv_action_bar_back)");
        final class BackClickAction extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                View view = (View) obj;
                Unregister1Activity.this.finish();
                return Unit.INSTANCE;
            }

            public BackClickAction() {
                super(1);
            }
        }
        ViewExtensionsKt.setOnClick(findViewById, new BackClickAction());
        AuthButtonView authButtonView = confirmButton;
        Intrinsics.checkNotNull(authButtonView);
        // Confirm-button handler. When has_email is false it skips every check and the keyboard
        // step, and sends unregister with code still null.
        final class SubmitClickAction extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                View view = (View) obj;
                AuthButtonView authButtonView2 = confirmButton;
                Intrinsics.checkNotNull(authButtonView2);
                if (!authButtonView2.getRequesting()) {
                    String code = null;
                    if (PreferenceManager.getInstance().getBoolean("has_email", false)) {
                        EmailInputView emailInputView = emailInput;
                        Intrinsics.checkNotNull(emailInputView);
                        String email = emailInputView.getEmail();
                        // Empty or non-email input shows a toast, shakes the field and returns
                        // before any request is made.
                        if ((email == null || email.length() == 0) || !RegexUtils.isEmail(email)) {
                            ToastUtils.showShort(R.string.toast_auth_email_invalid);
                            EmailInputView emailInputView2 = emailInput;
                            Intrinsics.checkNotNull(emailInputView2);
                            emailInputView2.shakeInput();
                            return Unit.INSTANCE;
                        }
                        CodeInputView codeInputView = codeInput;
                        Intrinsics.checkNotNull(codeInputView);
                        code = codeInputView.getCode();
                        // The code must be exactly four digits: "0123" passes, while "123" or
                        // "12a4" fail.
                        if ((code == null || code.length() == 0) || !RegexUtils.isMatch("^\\d{4}$", code)) {
                            ToastUtils.showShort(R.string.toast_auth_code_invalid);
                            CodeInputView codeInputView2 = codeInput;
                            if (codeInputView2 == null) {
                                return Unit.INSTANCE;
                            }
                            codeInputView2.shakeInput();
                            return Unit.INSTANCE;
                        }
                        // Hide the soft keyboard; without a focused view a hidden placeholder takes focus first
                        Window window = getWindow();
                        // Without a window the keyboard step is skipped but the request still
                        // proceeds.
                        if (window != null) {
                            View currentFocus = window.getCurrentFocus();
                            if (currentFocus == null) {
                                View decorView = window.getDecorView();
                                currentFocus = decorView.findViewWithTag("keyboardTagView");
                                // A zero-size EditText is added at index 0 of the decor view and
                                // tagged, so later submits find and reuse it instead of adding
                                // another.
                                if (currentFocus == null) {
                                    currentFocus = new EditText(window.getContext());
                                    currentFocus.setTag("keyboardTagView");
                                    ((ViewGroup) decorView).addView(currentFocus, 0, 0);
                                }
                                currentFocus.requestFocus();
                            }
                            KeyboardUtils.hideSoftInput(currentFocus);
                        }
                    }
                    AuthButtonView authButtonView3 = confirmButton;
                    Intrinsics.checkNotNull(authButtonView3);
                    // Set before the request so both this handler and onClick return early while
                    // it is true.
                    authButtonView3.setRequesting(true);
                    FeedbackRepository feedbackRepository = (FeedbackRepository) viewModel.getValue();
                    CompositeDisposable compositeDisposable = getCompositeDisposable();
                    UnregisterSuccessCallback unregisterSuccessCallback = new UnregisterSuccessCallback(Unregister1Activity.this);
                    // The repository is only null-checked; the unregister call goes straight to
                    // the account API instead of through it.
                    Objects.requireNonNull(feedbackRepository);
                    Observable<BlankBean> observable = ApiManager.Companion.getInstance().getAccountApi().unregister(code);
                    // The observable passes through the cache loader's transform, and
                    // ErrorObserver is given the success callback and the shared composite
                    // disposable.
                    CacheHelper.CacheProvider provider = CacheHelper.provider;
                    ((Observable) ((CacheLoader) CacheHelper.CacheProvider.create()).apply(observable)).subscribe(new ErrorObserver(unregisterSuccessCallback, compositeDisposable));
                }
                return Unit.INSTANCE;
            }

            public SubmitClickAction() {
                super(1);
            }
        }
        ViewExtensionsKt.setOnClick(authButtonView, new SubmitClickAction());
    }

    /**
     * Empty holder, referenced by UnregisterActivity before it starts this screen.
     */
    public static final class Companion {
    }
}
