package tech.quamerel.ipoetry.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ui.base.BaseActivity;
import callbacks.LoginStateCollector;
import ui.auth.callbacks.LoginSuccessCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.recaptcha.RecaptchaClient;
import common.AppUtils;
import contracts.StartActivityForResult;
import app.inject.AppViewModelFactory;
import disposables.CompositeDisposable;
import eventbus.EventBus;
import app.navigation.ServiceLoaderHelper;
import app.flow.ViewExtensionsKt;
import rx.function.OneArgFunction;
import rx.function.Supplier;
import inject.ViewModelProviderFactory;
import internal.Lambda;
import app.callback.ActionDispatcher;
import app.callback.MultiCallback;
import lang.LazyFactory;
import lang.SynchronizedLazy;
import lang.UnitInstance;
import app.network.ApiException;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.ErrorObserver;
import app.network.ResultCallback;
import network.Transformer;
import operators.ObservableMap;
import reactive.Observable;
import data.repository.FeedbackRepository;
import signin.SignInClient;
import signininternal.SignInIntents;
import signininternal.SignInStorage;
import support.Extensions;
import utils.PreferenceManager;
import validation.EmailValidator;

import java.util.Objects;

import tech.quamerel.ipoetry.R;

/**
 * Login screen with email and Google sign-in. It closes itself once uid and token are both stored,
 * or after a Google login succeeds.
 */
public final class LoginActivity extends BaseActivity {
  public static final Companion companion = new Companion();
  public final SynchronizedLazy viewModel;
  public AuthButtonView confirmButtonView;
  public GoogleSignInAccount googleAccount;
  public EmailInputView emailInputView;
  public final ActivityResultLauncher<Intent> signInLauncher;
  public SignInClient signInClient;
  public RecaptchaClient recaptchaClient;
  public OtherLoginView googleLoginView;

  public ViewModelProviderFactory<AppViewModelFactory> viewModelFactory;

  // Initialize the viewModel and the signInLauncher
  public LoginActivity() {
    // viewModelFactory is not set in the constructor, so the ViewModel lookup is deferred until
    // viewModel is first read.
    final class ViewModelSupplier extends Lambda implements Supplier {
      ViewModelSupplier() {
        super(0);
      }

      @Override
      public final Object get() {
        LoginActivity activity = LoginActivity.this;
        ViewModelProviderFactory<AppViewModelFactory> factory = activity.viewModelFactory;
        ViewModelProvider.Factory providerFactory = factory.get();
        // Scoped to this activity, so the same FeedbackRepository instance survives configuration
        // changes.
        ViewModel model = new ViewModelProvider(activity, providerFactory).get(FeedbackRepository.class);
        return (FeedbackRepository) model;
      }
    }
    this.viewModel = (SynchronizedLazy) LazyFactory.lazy(new ViewModelSupplier());

    // signInLauncher
    this.signInLauncher = (ActivityResultLauncher<Intent>) this.registerForActivityResult(new StartActivityForResult(), new MultiCallback(this, 2));
  }

  @Override
  public final int getLayoutResId() {
    return R.layout.activity_login;
  }

  @Override
  public final boolean isAnnotation() {
    return false;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TermsView termsView = (TermsView)this.findViewById(R.id.v_login_terms);
    this.emailInputView = (EmailInputView)this.findViewById(R.id.v_login_email);
    this.googleLoginView = (OtherLoginView)this.findViewById(R.id.v_login_google);
    this.confirmButtonView = (AuthButtonView)this.findViewById(R.id.v_login_confirm);
    View backView = this.findViewById(R.id.iv_action_bar_back);
    final class BackClick extends Lambda implements OneArgFunction {
      BackClick() {
        super(1);
      }

      @Override
      public Object invoke(Object view) {
        this.invoke((View)view);
        return UnitInstance.INSTANCE;
      }

      public final void invoke(View it) {
        LoginActivity.this.finish();
      }
    }
    ViewExtensionsKt.setOnClick(backView, new BackClick());
    OtherLoginView loginView = this.googleLoginView;
    final class GoogleLoginClick extends Lambda implements OneArgFunction {
      GoogleLoginClick() {
        super(1);
      }

      @Override
      public Object invoke(Object view) {
        this.invoke((View)view);
        return UnitInstance.INSTANCE;
      }

      public final void invoke(View it) {
        LoginActivity activity = LoginActivity.this;
        // Both login buttons share this guard. A click is ignored while either request is in
        // flight, so only one login runs at a time.
        if (!activity.googleLoginView.getRequesting()) {
          AuthButtonView buttonView = activity.confirmButtonView;
          if (!buttonView.getRequesting()) {
            // Set before branching; signInWithGoogle clears it when the server call ends or the
            // credential is missing.
            activity.googleLoginView.setRequesting(true);
            GoogleSignInAccount account = activity.googleAccount;
            // An account cached in onStart skips the sign-in UI and goes straight to the server
            // login.
            if (account != null) {
              activity.signInWithGoogle(account);
            } else {
              ActivityResultLauncher<Intent> launcher = activity.signInLauncher;
              SignInClient client = activity.signInClient;
              Context context = client.context;
              // Build the sign-in intent for the client's implementation mode
              int implementation = client.getImplementation();
              int mode = implementation - 1;
              if (implementation == 0) {
                throw null;
              }
              Intent intent;
              if (mode != 2) {
                if (mode != 3) {
                  GoogleSignInOptions options = client.options;
                  SignInIntents.logger.debug("getNoImplementationSignInIntent()");
                  intent = SignInIntents.create(context, options);
                  intent.setAction("com.google.android.gms.auth.NO_IMPL");
                } else {
                  intent = SignInIntents.create(context, client.options);
                }
              } else {
                GoogleSignInOptions options = client.options;
                SignInIntents.logger.debug("getFallbackSignInIntent()");
                intent = SignInIntents.create(context, options);
                intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
              }
              launcher.launch(intent);
            }
          }
        }
      }
    }
    ViewExtensionsKt.setOnClick(loginView, new GoogleLoginClick());
    AuthButtonView buttonView = this.confirmButtonView;
    final class EmailLoginClick extends Lambda implements OneArgFunction {
      EmailLoginClick() {
        super(1);
      }

      @Override
      public Object invoke(Object view) {
        this.invoke((View)view);
        return UnitInstance.INSTANCE;
      }

      public final void invoke(View it) {
        LoginActivity activity = LoginActivity.this;
        if (!activity.googleLoginView.getRequesting()) {
          AuthButtonView confirmView = activity.confirmButtonView;
          if (!confirmView.getRequesting()) {
            EmailInputView inputView = activity.emailInputView;
            String email = inputView == null ? null : inputView.getEmail();
            // A null, empty or malformed email sends nothing; the user gets a toast and a shaken
            // input instead.
            if (email != null && email.length() != 0 && EmailValidator.isValid(email)) {
              AuthButtonView requestingView = activity.confirmButtonView;
              // Marked busy before the async request so repeated taps are ignored; the callback
              // receives the email that was sent.
              requestingView.setRequesting(true);
              FeedbackRepository feedbackRepository = (FeedbackRepository) activity.viewModel.getValue();
              feedbackRepository.sendFeedback("login", email, activity.getCompositeDisposable(), new LoginSuccessCallback(activity, email));
            } else {
              ToastUtils.b(R.string.toast_auth_email_invalid);
              EmailInputView invalidView = activity.emailInputView;
              if (invalidView != null) {
                invalidView.shakeInput();
              }
            }
          }
        }
      }
    }
    ViewExtensionsKt.setOnClick(buttonView, new EmailLoginClick());
    GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.t);
    builder.b();
    builder.c();
    builder.a.add(GoogleSignInOptions.v);
    GoogleSignInOptions options = builder.build();
    // The click handlers read signInClient only when tapped, so creating it after they are
    // attached is enough.
    this.signInClient = new SignInClient(this, options);
    Lifecycle lifecycle = this.getLifecycle();
    AppUtils.launch(Extensions.getCoroutineScope(lifecycle), null, 0, new LoginStateCollector(this, null), 3);
  }

  @Override
  public final void onResume() {
    // Checked on every resume, so a login completed on another screen closes this one when the
    // user returns.
    super.onResume();
    // Close the screen once the user is logged in
    CharSequence uid = PreferenceManager.getInstance().getString("uid");
    boolean loggedIn = false;
    // Logged in means both uid and token are non-empty; either one missing keeps the screen open.
    if (uid != null && uid.length() != 0) {
      CharSequence token = PreferenceManager.getInstance().getString("token");
      if (token != null && token.length() != 0) {
        loggedIn = true;
      }
    }
    if (loggedIn) {
      this.finish();
    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Read under the storage lock and refreshed on each start; googleAccount becomes null when
    // nothing is stored.
    SignInStorage storage = SignInStorage.getInstance(this);
    GoogleSignInAccount account;
    synchronized (storage) {
      account = storage.account;
    }
    googleAccount = account;
  }

  /**
   * Needs a non-empty credential from the account. Without one, the user sees a failure toast and
   * the Google button is re-enabled for a retry.
   */
  public final void signInWithGoogle(GoogleSignInAccount account) {
    String credential = account.l;
    if (credential == null || credential.length() == 0) {
      ToastUtils.b(R.string.toast_auth_login_failed);
      OtherLoginView loginView = this.googleLoginView;
      if (loginView != null) {
        loginView.setRequesting(false);
      }

    } else {
      FeedbackRepository feedbackRepository = (FeedbackRepository) this.viewModel.getValue();
      CompositeDisposable disposable = this.getCompositeDisposable();
      ResultCallback callback = new ResultCallback() {
        @Override
        public final void onError(ApiException error) {
          // Errors only clear the busy flag; the screen stays open so the user can try again.
          OtherLoginView loginView = LoginActivity.this.googleLoginView;
          if (loginView != null) {
            loginView.setRequesting(false);
          }
        }

        @Override
        public final void onSuccess(Object result) {
          OtherLoginView loginView = LoginActivity.this.googleLoginView;
          if (loginView != null) {
            loginView.setRequesting(false);
          }

          // Posts to the default EventBus before the screen closes.
          ServiceLoaderHelper.dispatchEvent(8, null, EventBus.getDefault());
          LoginActivity.this.finish();
        }
      };
      Objects.requireNonNull(feedbackRepository);
      Observable observable = ApiManager.Companion.getInstance().getAccountApi().loginWithGoogle(credential);
      ActionDispatcher mapper = ActionDispatcher.KIND_5;
      Objects.requireNonNull(observable);
      // The response is mapped, passed through the shared transformer, then subscribed.
      // ErrorObserver reports to the callback and registers with the activity's disposables.
      ObservableMap map = new ObservableMap<>(observable, mapper);
      ((Observable) ((Transformer) CacheHelper.Provider.create()).apply(map)).subscribe(new ErrorObserver<>(callback, disposable));
    }
  }

  public static final class Companion {}
}
