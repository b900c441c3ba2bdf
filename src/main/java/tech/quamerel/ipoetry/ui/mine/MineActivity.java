/*
 * Shows the user's page. onCreate finds the avatar and name views and wires each click area to its
 * screen, then fills the header last through updateHeader, which needs both views already found.
 * Only the header click depends on the session: it opens the login screen while signed out and
 * does nothing once signed in. A later login change refills the header through
 * onLoginStateChanged, so the page stays current without being recreated.
 */
package tech.quamerel.ipoetry.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.common.SessionHolder;
import app.flow.ViewExtensionsKt;
import app.navigation.IntentNavigator;

import kotlin.Unit;

import ui.base.BaseActivity;

import util.PreferenceManager;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.apps.AppsActivity;
import tech.quamerel.ipoetry.ui.auth.LoginActivity;
import tech.quamerel.ipoetry.ui.favourite.FavouritesActivity;
import tech.quamerel.ipoetry.ui.history.HistoryActivity;
import tech.quamerel.ipoetry.ui.message.MessageActivity;
import tech.quamerel.ipoetry.ui.setting.SettingActivity;

/**
 * The user's page, opened from the main page's avatar: the account header (log in when signed
 * out), membership, and the entries Favourites, History, Messages, Settings and Apps.
 */
public final class MineActivity extends BaseActivity {
    public static final Companion INSTANCE = new Companion();

    public static final class Companion {
    }

    public ImageView avatarView;
    public TextView nameView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        avatarView = findViewById(R.id.iv_mine_avatar);
        nameView = findViewById(R.id.tv_mine_name);
        // Each click handler is a Kotlin function for onClick, so it ends by returning
        // Unit.INSTANCE.
        ViewExtensionsKt.onClick(findViewById(R.id.iv_mine_back), view -> {
            finish();
            return Unit.INSTANCE;
        });
        ViewExtensionsKt.onClick(findViewById(R.id.cl_mine_header), view -> {
            // Signed out, the header is the way to log in.
            if (!SessionHolder.userSession.isLoggedIn()) {
                startActivity(new Intent(this, LoginActivity.class));
            }
            return Unit.INSTANCE;
        });
        ViewExtensionsKt.onClick(findViewById(R.id.tv_mine_member), view -> {
            IntentNavigator.navigator.openMemberPage(this, "mine_member_button");
            return Unit.INSTANCE;
        });
        ViewExtensionsKt.onClick(findViewById(R.id.tv_mine_favourites), view -> open(FavouritesActivity.class));
        ViewExtensionsKt.onClick(findViewById(R.id.tv_mine_history), view -> open(HistoryActivity.class));
        ViewExtensionsKt.onClick(findViewById(R.id.tv_mine_messages), view -> open(MessageActivity.class));
        ViewExtensionsKt.onClick(findViewById(R.id.tv_mine_settings), view -> open(SettingActivity.class));
        ViewExtensionsKt.onClick(findViewById(R.id.tv_mine_apps), view -> open(AppsActivity.class));
        updateHeader();
    }

    /**
     * This is the shared body of the five entry clicks. It starts the given screen with a plain
     * intent and returns Unit.INSTANCE, so the lambda can use it as its result.
     */
    private Unit open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        return Unit.INSTANCE;
    }

    /** Signed in: the user's avatar and name; signed out: the default avatar and a log-in prompt. */
    public final void updateHeader() {
        SessionHolder.UserSession session = SessionHolder.userSession;
        if (session.isLoggedIn()) {
            // The name comes from the stored "nickname" preference, not from the session. A null
            // or empty value shows the no-nickname text instead.
            String nickname = PreferenceManager.getInstance().getString("nickname");
            nameView.setText(TextUtils.isEmpty(nickname) ? getString(R.string.mine_no_nickname) : nickname);
            String avatar = session.getAvatar();
            if (TextUtils.isEmpty(avatar)) {
                avatarView.setImageResource(R.drawable.ic_main_avatar_default);
            } else {
                // Glide crops the picture to a circle and falls back to the default avatar if
                // loading fails.
                Glide.with(this).load(avatar).apply(RequestOptions.circleCropTransform())
                        .error(R.drawable.ic_main_avatar_default).into(avatarView);
            }
        } else {
            // When signed out, both views are reset, so a previous user's name and picture are not
            // left on screen.
            nameView.setText(R.string.mine_login);
            avatarView.setImageResource(R.drawable.ic_main_avatar_default);
        }
    }

    @Override
    public void onLoginStateChanged() {
        // This refills both the name and the avatar, whichever way the login state changed.
        updateHeader();
    }
}
