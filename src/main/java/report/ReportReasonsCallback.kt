package report

import androidx.lifecycle.ViewModelProvider
import app.dialog.ReportDialog
import app.network.ApiException
import app.network.ResultCallback
import com.blankj.utilcode.util.ToastUtils
import data.repository.ReportRepository
import tech.quamerel.ipoetry.R
import tech.quamerel.ipoetry.model.BlankBean
import tech.quamerel.ipoetry.ui.poem.PoemDetailActivity

/**
 * Report of a poem from its detail page: once the reasons have loaded, the reason dialog opens
 * (when there are reasons and a poem id); a picked reason is sent with the poem id. The loading
 * dialog goes away on every outcome, and a sent report is thanked with a toast.
 */
class ReportReasonsCallback(private val activity: PoemDetailActivity, private val poemId: String?) :
    ResultCallback<List<String>> {

    override fun onNext(result: List<String>) {
        if (result.isNotEmpty() && !poemId.isNullOrEmpty()) {
            val reportDialog = ReportDialog(activity, result)
            reportDialog.listener = object : ReportDialog.Listener {
                override fun onSubmit() {
                }

                override fun onReasonSelected(reason: String) {
                    activity.showProgressDialog(R.string.hud_loading)
                    // The same ReportRepository the page holds: view models are kept per owner.
                    val repository = ViewModelProvider(activity, activity.viewModelFactory.get())[ReportRepository::class.java]
                    repository.reportPoem(poemId, reason, activity.compositeDisposable, object : ResultCallback<BlankBean> {
                        override fun onNext(result: BlankBean) {
                            ToastUtils.showShort(R.string.toast_report_success)
                            activity.dismissProgressDialog()
                        }

                        override fun onError(apiException: ApiException) {
                            activity.dismissProgressDialog()
                        }
                    })
                }
            }
            reportDialog.show()
        }
        activity.dismissProgressDialog()
    }

    override fun onError(apiException: ApiException) {
        activity.dismissProgressDialog()
    }
}
