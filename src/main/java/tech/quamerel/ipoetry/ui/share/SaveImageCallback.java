/*
 * Image-save callback that, on either outcome, stores a success or failure message string in
 * BarConfig's static fields, dismisses the progress dialog and finishes the owning share activity.
 */
package tech.quamerel.ipoetry.ui.share;

import app.common.ImageUrlUtils;

import app.immersion.BarConfig;

import tech.quamerel.ipoetry.R;

import util.ResourceUtils;
import app.common.ImageSaver;

public final class SaveImageCallback implements ImageUrlUtils.ImageCallback {

    /**
     * Held so that the save result, which arrives after the exit animation, can still close this
     * activity.
     */
    private final ShareActivity activity;

    public SaveImageCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        BarConfig.sTag = ResourceUtils.getString(R.string.toast_share_save_image_success);
        BarConfig.sEnabled = true;
        activity.dismissProgressDialog();
        activity.finish();
    }

    @Override
    public void onFailure() {
        BarConfig.sTag = ResourceUtils.getString(R.string.toast_share_save_image_failed);
        BarConfig.sEnabled = true;
        activity.dismissProgressDialog();
        activity.finish();
    }
}
