package listener

import app.network.ApiException
import app.network.ResultCallback
import tech.quamerel.ipoetry.model.PoemBean
import tech.quamerel.ipoetry.ui.poem.PoemDetailActivity

/**
 * The poems to read next, asked for when the end of a single-poem detail is reached: they are
 * appended like a later page of a list, and a failure only ends the bottom load.
 */
class NextPoemCallback(private val activity: PoemDetailActivity) : ResultCallback<List<PoemBean>> {
    override fun onNext(result: List<PoemBean>) {
        PoemDetailActivity.onPoemListLoaded(activity, 1, true, result)
    }

    override fun onError(apiException: ApiException) {
        PoemDetailActivity.onPoemListLoaded(activity, 1, false, null)
    }
}
