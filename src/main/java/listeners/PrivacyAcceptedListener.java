package listeners;

import app.dialog.PrivacyDialog;

import tech.quamerel.ipoetry.app.BaseApplication;
import tech.quamerel.ipoetry.ui.auth.PrivacyPolicySpan;
import tech.quamerel.ipoetry.ui.auth.UserAgreementSpan;
import tech.quamerel.ipoetry.ui.splash.SplashActivity;

/**
 * The splash screen's answer to the first-start privacy dialog. Confirming stores the choice, sets
 * up the app state that BaseApplication skipped and goes on to the main page. Declining the
 * notice asks once more (the dialog's confirmation mode); declining that too closes the splash, so
 * the app does not go on. The two links open the terms and the privacy policy.
 */
public final class PrivacyAcceptedListener extends PrivacyDialog.Callback {
    public final SplashActivity activity;

    // true for the second, confirming dialog
    public final boolean confirming;

    public PrivacyAcceptedListener(SplashActivity splashActivity) {
        this(splashActivity, false);
    }

    public PrivacyAcceptedListener(SplashActivity splashActivity, boolean confirming) {
        this.activity = splashActivity;
        this.confirming = confirming;
    }

    @Override
    public final void onAgreementClick() {
        // The same pages the login screen's terms links open.
        new UserAgreementSpan(activity).onClick(null);
    }

    @Override
    public final void onPrivacyClick() {
        new PrivacyPolicySpan(activity).onClick(null);
    }

    @Override
    public final void onConfirm() {
        // BaseApplication skipped this setup while the privacy flag was still false.
        ((BaseApplication) activity.getApplication()).initAppState();
        SplashActivity.onPrivacyAccepted(activity);
    }

    @Override
    public final void onCancel() {
        if (confirming || activity.isFinishing()) {
            activity.finish();
            return;
        }
        PrivacyDialog confirmDialog = new PrivacyDialog(activity);
        confirmDialog.callback = new PrivacyAcceptedListener(activity, true);
        confirmDialog.show();
    }
}
