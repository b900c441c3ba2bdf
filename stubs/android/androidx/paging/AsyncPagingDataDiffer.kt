/*
 * Stand-in for AsyncPagingDataDiffer of androidx.paging:paging-runtime, which no registry serves
 * here: presents the pages of a PagingData (paging-common's PagingDataPresenter) on the main thread
 * and tells the adapter what changed. Only the members the app uses.
 */
package androidx.paging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AsyncPagingDataDiffer<T : Any>(
    private val diffCallback: DiffUtil.ItemCallback<T>,
    private val updateCallback: ListUpdateCallback,
    private val onRefresh: () -> Unit
) {
    /**
     * Each submitData takes the next number; a collection started by an older call gives way.
     */
    @JvmField
    val submitDataId = AtomicInteger(0)

    private val presenter = object : PagingDataPresenter<T>(Dispatchers.Main) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            when (event) {
                is PagingDataEvent.Refresh -> onRefresh()
                is PagingDataEvent.Append -> updateCallback.onInserted(event.startIndex, event.inserted.size)
                is PagingDataEvent.Prepend -> updateCallback.onInserted(0, event.inserted.size)
                is PagingDataEvent.DropAppend -> updateCallback.onRemoved(event.startIndex, event.dropCount)
                is PagingDataEvent.DropPrepend -> updateCallback.onRemoved(0, event.dropCount)
            }
        }
    }

    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        val id = submitDataId.incrementAndGet()
        lifecycle.coroutineScope.launch {
            if (submitDataId.get() == id) {
                presenter.collectFrom(pagingData)
            }
        }
    }

    fun getItem(index: Int): T? = presenter[index]

    val itemCount: Int
        get() = presenter.size
}
