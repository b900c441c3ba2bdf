/*
 * Decides whether to show the splash video and then hands off to MainActivity, passing along any
 * "action" extra. On first launch it forces light mode and sets privacyPopupPending, and the
 * privacy dialog appears once the window gains focus. Accepting the dialog stores the flag and
 * jumps to the main screen after 500 ms. On later launches a new calendar day always shows the
 * splash. On the same day it is skipped unless 30 minutes have passed or an action is present.
 * When the video ends, SplashVideoView's listener reaches onSplashFinished and the activity moves
 * on.
 */
package tech.quamerel.ipoetry.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.common.TodayDate;

import app.dialog.PrivacyDialog;

import listeners.PrivacyAcceptedListener;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.Calendar;

import util.PreferenceManager;

import ui.base.BaseActivity;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.main.MainActivity;

public final class SplashActivity extends BaseActivity implements SplashVideoView.SplashFinishListener {
    public SplashVideoView splashVideoView;
    public String action;
    public boolean privacyPopupPending;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // An empty or missing extra leaves this.action null, so jumpToMain forwards null.
        String action = intent == null ? null : intent.getStringExtra("action");
        if (!TextUtils.isEmpty(action)) {
            this.action = action;
        }

        this.splashVideoView = findViewById(R.id.v_splash_video);
        // Registers this activity so the view can report the end of the splash through
        // onSplashFinished.
        splashVideoView.setListener(this);

        if (!PreferenceManager.getInstance().getBoolean("SP_PRIVACY_POP_SHOWED", false)) {
            // Mode 1 is AppCompatDelegate.MODE_NIGHT_NO, so the privacy dialog is shown in light
            // mode.
            AppCompatDelegate.setDefaultNightMode(1);
            privacyPopupPending = true;
            // Returning here skips the date and timestamp bookkeeping, so the first launch does
            // not record a visit.
            return;
        }

        TodayDate.Companion companion = TodayDate.Companion;
        TodayDate todayDate = companion.getInstance();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        boolean dateChanged;
        // TodayDate keeps the last seen date. Month is stored 1-based because Calendar.MONTH
        // starts at 0.
        if (todayDate.day == day && todayDate.month == month && todayDate.year == year) {
            dateChanged = false;
        } else {
            todayDate.year = year;
            todayDate.month = month;
            todayDate.day = day;
            calendar.get(Calendar.DAY_OF_WEEK);
            dateChanged = true;
        }

        // On the same day the splash is shown again only after 30 minutes
        boolean showSplash;
        if (!dateChanged) {
            long now = System.currentTimeMillis() / 1000;
            long lastTimestamp = companion.getInstance().timestamp;
            // The timestamp is refreshed on every same-day launch, even one that finishes early.
            // On a new day it is left unchanged.
            companion.getInstance().timestamp = now;
            // Times are in seconds, so 30 * 60 = 1800. For example, last = 1000 and now = 2900
            // gives 1900 > 1800, so the splash shows.
            showSplash = now - lastTimestamp > 30 * 60L;
        } else {
            showSplash = true;
        }

        // An incoming action always keeps the activity open so that it can be delivered to
        // MainActivity.
        if (!showSplash && TextUtils.isEmpty(this.action)) {
            finish();
            return;
        }
        SplashVideoView splashVideoView2 = this.splashVideoView;
        splashVideoView2.setRepeat(false);
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // The dialog waits for window focus rather than onCreate. Clearing the flag first means it
        // is created only once.
        if (z && privacyPopupPending) {
            this.privacyPopupPending = false;
            if (!isFinishing()) {
                PrivacyDialog privacyDialog = new PrivacyDialog(this, 0, 2, null);
                privacyDialog.callback = new PrivacyAcceptedListener(this);
                privacyDialog.show();
            }
        }
    }

    @Override
    public final void onSplashFinished() {
        jumpToMain();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onRestart() {
        // onStop stops playback, so a restarted activity starts the video again.
        SplashVideoView splashVideoView2 = this.splashVideoView;
        if (splashVideoView2 != null) {
            splashVideoView2.playVideo();
        }
        super.onRestart();
    }

    @Override
    public final void onStop() {
        SplashVideoView splashVideoView2 = this.splashVideoView;
        if (splashVideoView2 != null) {
            splashVideoView2.videoView.stopPlayback();
        }
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final void jumpToMain() {
        String str = this.action;
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.putExtra("action", str);
        startActivity(intent);
        // The fade pair must be set right after startActivity to replace the default transition.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }

    public static final void onPrivacyAccepted(SplashActivity splashActivity) {
        // Saving the flag routes later launches through the date check instead of this dialog.
        PreferenceManager.getInstance().putBoolean("SP_PRIVACY_POP_SHOWED", true);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            splashActivity.jumpToMain();
        }, 500L);
    }
}
