package tech.quamerel.ipoetry.ui.share;

import app.common.ImageSaver;

import app.immersion.BarConfig;

import tech.quamerel.ipoetry.R;

import util.ResourceUtils;

/**
 * Finishes ShareActivity once saving ends, whether it succeeded or failed. The toast text is
 * parked in BarConfig, not shown here, because the activity closes in the same call.
 */
public final class SaveImageCallback implements ImageSaver.Callback {

    private final ShareActivity activity;

    public SaveImageCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        BarConfig.pendingToastText = ResourceUtils.getString(R.string.toast_share_save_image_success);
        BarConfig.hasPendingToast = true;
        activity.dismissProgressDialog();
        activity.finish();
    }

    @Override
    public void onFailure() {
        BarConfig.pendingToastText = ResourceUtils.getString(R.string.toast_share_save_image_failed);
        BarConfig.hasPendingToast = true;
        activity.dismissProgressDialog();
        activity.finish();
    }
}
