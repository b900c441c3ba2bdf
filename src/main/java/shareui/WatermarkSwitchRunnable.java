package shareui;

import com.kyleduo.switchbutton.SwitchButton;

import tech.quamerel.ipoetry.ui.share.ShareActivity;

/**
 * Posted once a recreated image menu has its views restored. Kind 0 applies the restored
 * "remove watermark" switch to the page's watermark state.
 */
public final class WatermarkSwitchRunnable implements Runnable {
    public final ShareActivity activity;
    public final SwitchButton switchButton;
    public final int kind;

    public WatermarkSwitchRunnable(ShareActivity activity, SwitchButton switchButton, int kind) {
        this.activity = activity;
        this.switchButton = switchButton;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                activity.onWatermarkSwitchChanged(switchButton, switchButton.isChecked());
        }
    }
}
