/*
 * Full-screen mask activity for switching the app theme. It is started through ThemeMaskLauncher
 * with a "mode" extra. On every resume it maps "light", "dark" or "system" to the matching
 * AppCompat night mode, and any other value is ignored. The back key is swallowed while the mask
 * is shown. Each time the window gains focus, a DeferredAction is posted after 100 ms. Closing the
 * mask uses a fade transition.
 */
package tech.quamerel.ipoetry.ui.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import tasks.DeferredAction;

import androidx.appcompat.app.AppCompatDelegate;

import ui.base.BaseActivity;

import tech.quamerel.ipoetry.R;

public final class ThemeMaskActivity extends BaseActivity {
    public String mode;

    public static final ThemeMaskLauncher launcher = new ThemeMaskLauncher();

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_theme_mask;
    }

    @Override
    public final void finish() {
        // The transition is overridden after super.finish so that it applies to this exit.
        super.finish();
        overridePendingTransition(R.anim.anim_fade_in_500, R.anim.anim_fade_out_500);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mode = getIntent().getStringExtra("mode");
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes Back, so the user cannot close the mask before the theme
            // switch.
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        String str = this.mode;
        if (str != null) {
            int nightMode;
            // This is a string switch on hashCode. Each hash is also checked with equals, so a
            // colliding string still returns without change.
            int hashCode = str.hashCode();
            if (hashCode != -887328209) {
                if (hashCode != 3075958) {
                    if (hashCode != 102970646 || !str.equals("light")) {
                        return;
                    }
                    nightMode = 1;
                } else {
                    if (!str.equals("dark")) {
                        return;
                    }
                    nightMode = 2;
                }
            } else {
                if (!str.equals("system")) {
                    return;
                }
                // Values 1, 2 and -1 are MODE_NIGHT_NO, MODE_NIGHT_YES and
                // MODE_NIGHT_FOLLOW_SYSTEM.
                nightMode = -1;
            }
            AppCompatDelegate.setDefaultNightMode(nightMode);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z) {
            // The action is posted again on every focus gain, not just the first.
            new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(this, 2), 100L);
        }
    }

    // Kotlin callers (AppearanceActivity) start the mask through the class.
    public static void start(Activity activity, String mode) {
        launcher.launch(activity, mode);
    }

    public static final class ThemeMaskLauncher {
        public final void launch(Activity activity, String str) {
            Intent intent = new Intent(activity, ThemeMaskActivity.class);
            intent.putExtra("mode", str);
            // A null activity leaves the built intent unused, and no mask starts.
            if (activity != null) {
                activity.startActivity(intent);
            }
        }
    }
}
