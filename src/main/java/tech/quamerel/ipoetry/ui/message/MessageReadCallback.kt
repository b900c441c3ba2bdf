/*
 * Handles the result of a mark-read request. On success it sets hasRead on the message, redraws
 * the activity's list, shows a toast when asked, and dispatches event 11. Errors are ignored.
 */
package tech.quamerel.ipoetry.ui.message

import com.blankj.utilcode.util.ToastUtils
import app.navigation.ServiceLoaderHelper
import app.network.ApiException
import app.network.ResultCallback
import tech.quamerel.ipoetry.R
import tech.quamerel.ipoetry.model.BlankBean
import tech.quamerel.ipoetry.model.MessageBean
import org.greenrobot.eventbus.EventBus

class MessageReadCallback(private val bean: MessageBean, private val activity : MessageActivity, private val toast: Boolean) :
    ResultCallback<BlankBean> {

    override fun onError(e: ApiException?) {

    }

    /**
     * The parameter shadows the property, so this.bean below is the message and not the empty
     * response.
     */
    override fun onNext(bean: BlankBean?) {
        this.bean.hasRead = true
        activity.adapter?.notifyDataSetChanged()
        if (this.toast) {
            ToastUtils.showShort(R.string.toast_read_success)
        }
        ServiceLoaderHelper.dispatchEvent(11, null, EventBus.getDefault())
    }
}
