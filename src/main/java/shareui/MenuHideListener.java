package shareui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;

import tech.quamerel.ipoetry.ui.share.ShareActivity;

/**
 * End of the share menu's slide-out with the shade: a menu item's type code (100 copy text,
 * 101 copy link, 102 appearance, 103 reading settings, 104 report, 105 correction) goes back to
 * the opening screen as result 100 with the poem, which acts on it; then the page closes.
 */
public final class MenuHideListener extends AnimatorListenerAdapter {
    public final ShareActivity activity;
    public final int actionMenuType;

    public MenuHideListener(ShareActivity activity, int actionMenuType) {
        this.activity = activity;
        this.actionMenuType = actionMenuType;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.animating = false;
        if (actionMenuType >= 100) {
            Intent intent = new Intent();
            Bundle params = new Bundle();
            params.putInt("result_share_channel", actionMenuType);
            params.putParcelable("result_share_data", activity.poemBean);
            intent.putExtras(params);
            activity.setResult(100, intent);
        }
        activity.finish();
    }
}
