/*
 * Stand-in for PagingDataAdapter of androidx.paging:paging-runtime, which no registry serves here
 * (paging-common is served and does the paging): a RecyclerView adapter over the pages of a
 * PagingData. Only the members the app uses.
 */
package androidx.paging

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {

    @JvmField
    val differ = AsyncPagingDataDiffer(diffCallback, AdapterListUpdateCallback(this)) { notifyDataSetChanged() }

    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        differ.submitData(lifecycle, pagingData)
    }

    /**
     * The item at position; reading it tells the pager how far the user has come.
     */
    protected fun getItem(position: Int): T? = differ.getItem(position)

    override fun getItemCount(): Int = differ.itemCount
}
