/*
 * Handles the fetched user profile: it stores a non-null user in the shared session and refreshes
 * the main screen's avatar. Errors are ignored.
 */
package app.poem.ui;

import app.common.SessionHolder;
import app.network.ApiException;
import app.network.ResultCallback;
import tech.quamerel.ipoetry.model.UserBean;
import tech.quamerel.ipoetry.ui.main.MainActivity;

public final class UserInfoCallback implements ResultCallback {
    public final MainActivity activity;

    public UserInfoCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onNext(Object object) {
        UserBean userBean = (UserBean) object;
        if (userBean != null) {
            // The user is saved before updateAvatar runs, so the avatar refresh reads the new
            // profile.
            SessionHolder.INSTANCE.save(userBean);
            MainActivity mainActivity = this.activity;
            int initialState = MainActivity.INITIAL_STATE;
            mainActivity.updateAvatar();
        }
    }

    @Override
    public final void onError(ApiException e) {
    }
}
