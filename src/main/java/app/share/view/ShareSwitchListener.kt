/*
 * Forwards a switch's checked state to ShareActivity's watermark handler.
 */
package app.share.view

import android.widget.CompoundButton
import com.kyleduo.switchbutton.SwitchButton
import tech.quamerel.ipoetry.ui.share.ShareActivity

class ShareSwitchListener(private val shareActivity: ShareActivity): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The cast assumes the listener is attached only to SwitchButton views.
        shareActivity.onWatermarkSwitchChanged(buttonView as SwitchButton, isChecked)
    }
}
