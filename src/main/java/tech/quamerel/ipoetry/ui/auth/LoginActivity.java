/*
 * Shows the login screen and runs two mutually exclusive sign-in paths: Google sign-in and email
 * entry. Both click handlers first check the requesting flags on the Google view and the confirm
 * button, so a tap does nothing while either request is in flight. The Google path reuses the
 * account cached in onStart, or else launches the sign-in intent through signInLauncher.
 * signInWithGoogle then exchanges the account's ID token through the account API and closes the
 * screen on success. The email path validates the address and sends it through the lazily created
 * FeedbackRepository. onResume also closes the screen whenever a uid and token are already stored.
 */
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
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.recaptcha.RecaptchaClient;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.activity.result.contract.ActivityResultContracts;
import app.inject.AppViewModelFactory;
import disposables.CompositeDisposable;
import org.greenrobot.eventbus.EventBus;
import app.navigation.ServiceLoaderHelper;
import app.flow.ViewExtensionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import dagger.Lazy;
import kotlin.jvm.internal.Lambda;
import app.callback.ActionDispatcher;
import app.callback.MultiCallback;
import kotlin.LazyKt;
import kotlin.Unit;
import app.network.ApiException;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.ErrorObserver;
import app.network.ResultCallback;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;
import data.repository.FeedbackRepository;
import androidx.lifecycle.LifecycleKt;
import util.PreferenceManager;
import util.RegexUtils;

import java.util.Objects;

import tech.quamerel.ipoetry.R;
import rx.function.Supplier;

public final class LoginActivity extends BaseActivity {
  public static final Companion companion = new Companion();
  /**
   * Resolved only on the first getValue call, so the injected viewModelFactory is read at that
   * point rather than in the constructor, where it is still unset.
   */
  public final kotlin.Lazy viewModel;
  public AuthButtonView confirmButtonView;
  /**
   * Refreshed in every onStart; when it is non-null, a Google tap skips the sign-in intent and
   * goes straight to signInWithGoogle.
   */
  public GoogleSignInAccount googleAccount;
  public EmailInputView emailInputView;
  public final ActivityResultLauncher<Intent> signInLauncher;
  public GoogleSignInClient signInClient;
  public RecaptchaClient recaptchaClient;
  public OtherLoginView googleLoginView;

  public Lazy<AppViewModelFactory> viewModelFactory;

  // Initialize the viewModel and the signInLauncher
  public LoginActivity() {
    final class ViewModelSupplier extends Lambda implements Function0 {
      ViewModelSupplier() {
        super(0);
      }

      @Override
      public final Object invoke() {
        LoginActivity activity = LoginActivity.this;
        Lazy<AppViewModelFactory> factory = activity.viewModelFactory;
        ViewModelProvider.Factory providerFactory = factory.get();
        // A provider scoped to this activity returns the same FeedbackRepository for as long as
        // the activity's ViewModelStore lives, for example across a rotation.
        ViewModel model = new ViewModelProvider(activity, providerFactory).get(FeedbackRepository.class);
        return (FeedbackRepository) model;
      }
    }
    this.viewModel = LazyKt.lazy(new ViewModelSupplier());

    // signInLauncher
    this.signInLauncher = (ActivityResultLauncher<Intent>) this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiCallback(this, 2));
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
    final class BackClick extends Lambda implements Function1 {
      BackClick() {
        super(1);
      }

      @Override
      public Object invoke(Object view) {
        this.invoke((View)view);
        return Unit.INSTANCE;
      }

      public final void invoke(View it) {
        LoginActivity.this.finish();
      }
    }
    ViewExtensionsKt.setOnClick(backView, new BackClick());
    OtherLoginView loginView = this.googleLoginView;
    final class GoogleLoginClick extends Lambda implements Function1 {
      GoogleLoginClick() {
        super(1);
      }

      @Override
      public Object invoke(Object view) {
        this.invoke((View)view);
        return Unit.INSTANCE;
      }

      public final void invoke(View it) {
        LoginActivity activity = LoginActivity.this;
        // Both flags are checked, so a Google tap while the email request is pending is ignored,
        // and the reverse holds in the email handler.
        if (!activity.googleLoginView.getRequesting()) {
          AuthButtonView buttonView = activity.confirmButtonView;
          if (!buttonView.getRequesting()) {
            // Set before either branch; on the cached-account branch, signInWithGoogle clears it
            // again on a missing token, an error or success.
            activity.googleLoginView.setRequesting(true);
            GoogleSignInAccount account = activity.googleAccount;
            if (account != null) {
              activity.signInWithGoogle(account);
            } else {
              ActivityResultLauncher<Intent> launcher = activity.signInLauncher;
              GoogleSignInClient client = activity.signInClient;
              // Build the sign-in intent for the client's implementation mode
              Intent intent = client.getSignInIntent();
              launcher.launch(intent);
            }
          }
        }
      }
    }
    ViewExtensionsKt.setOnClick(loginView, new GoogleLoginClick());
    AuthButtonView buttonView = this.confirmButtonView;
    final class EmailLoginClick extends Lambda implements Function1 {
      EmailLoginClick() {
        super(1);
      }

      @Override
      public Object invoke(Object view) {
        this.invoke((View)view);
        return Unit.INSTANCE;
      }

      public final void invoke(View it) {
        LoginActivity activity = LoginActivity.this;
        if (!activity.googleLoginView.getRequesting()) {
          AuthButtonView confirmView = activity.confirmButtonView;
          if (!confirmView.getRequesting()) {
            EmailInputView inputView = activity.emailInputView;
            String email = inputView == null ? null : inputView.getEmail();
            // A null or empty address fails before the regex is consulted, and anything RegexUtils
            // rejects takes the same toast-and-shake branch.
            if (email != null && email.length() != 0 && RegexUtils.isEmail(email)) {
              AuthButtonView requestingView = activity.confirmButtonView;
              requestingView.setRequesting(true);
              FeedbackRepository feedbackRepository = (FeedbackRepository) activity.viewModel.getValue();
              // The request is sent under the "login" key with the activity's composite disposable
              // and a LoginSuccessCallback that carries the entered address.
              feedbackRepository.sendFeedback("login", email, activity.getCompositeDisposable(), new LoginSuccessCallback(activity, email));
            } else {
              ToastUtils.showShort(R.string.toast_auth_email_invalid);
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
    GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
    // The ID token requested here is what signInWithGoogle reads from the account; without it,
    // getIdToken is null and the login is rejected.
    builder.requestIdToken(this.getString(R.string.google_server_client_id));
    builder.requestId();
    builder.requestEmail();
    GoogleSignInOptions options = builder.build();
    this.signInClient = GoogleSignIn.getClient(this, options);
    Lifecycle lifecycle = this.getLifecycle();
    // Running LoginStateCollector in the lifecycle's coroutine scope ties its lifetime to this
    // activity, because that scope is cancelled when the lifecycle is destroyed.
    BuildersKt.launch(LifecycleKt.getCoroutineScope(lifecycle), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginStateCollector(this, null));
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Close the screen once the user is logged in
    CharSequence uid = PreferenceManager.getInstance().getString("uid");
    boolean loggedIn = false;
    // Both values must be non-empty to count as logged in; for example, uid "42" with an empty
    // token leaves the screen open.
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
    GoogleSignInAccount account;
    // This returns null when no Google account is signed in on the device, which sends the next
    // Google tap through the sign-in intent.
    account = GoogleSignIn.getLastSignedInAccount(this);
    googleAccount = account;
  }

  /**
   * Sends the account's ID token to the account API and, on success, fires an event on the default
   * EventBus and finishes the activity.
   */
  public final void signInWithGoogle(GoogleSignInAccount account) {
    String credential = account.getIdToken();
    // With no usable token, no request is made; the user sees a failure toast and the Google
    // button becomes tappable again.
    if (credential == null || credential.length() == 0) {
      ToastUtils.showShort(R.string.toast_auth_login_failed);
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
          OtherLoginView loginView = LoginActivity.this.googleLoginView;
          if (loginView != null) {
            loginView.setRequesting(false);
          }
        }

        @Override
        public final void onNext(Object result) {
          // Each emitted value is handled exactly like a success, so the first emission already
          // closes the screen.
          onSuccess(result);
        }

        @Override
        public final void onSuccess(Object result) {
          OtherLoginView loginView = LoginActivity.this.googleLoginView;
          if (loginView != null) {
            loginView.setRequesting(false);
          }

          ServiceLoaderHelper.dispatchEvent(8, null, EventBus.getDefault());
          LoginActivity.this.finish();
        }
      };
      Objects.requireNonNull(feedbackRepository);
      // The raw login observable is mapped through ActionDispatcher.KIND_5, then passed through
      // the CacheHelper transformer before subscription.
      Observable observable = ApiManager.Companion.getInstance().getAccountApi().loginWithGoogle(credential);
      ActionDispatcher mapper = ActionDispatcher.KIND_5;
      Objects.requireNonNull(observable);
      Observable map = observable.map(mapper);
      ((Observable) ((ObservableTransformer) CacheHelper.CacheProvider.create()).apply(map)).subscribe(new ErrorObserver<>(callback, disposable));
    }
  }

  public static final class Companion {}
}
