package app.viewer

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.github.iielse.imageviewer.core.Photo

/**
 * The viewer's paging source: pages come from the model's data provider, keyed by photo id (the
 * first load, then the photos after the last one and before the first one). The model's item list
 * follows what has been loaded, so a page position finds its photo.
 */
class ViewerItemSource(private val viewModel: ViewerViewModel) : PagingSource<Long, Photo>() {

    // What this source has loaded, in order. Appends and prepends may run at once, and a posted
    // list reaches the model later, so each load adds its page here and posts the whole list.
    private val loaded = ArrayList<Photo>()

    override fun getRefreshKey(state: PagingState<Long, Photo>): Long? = null

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, Photo> {
        val provider = ViewerViewModel.getViewer(viewModel)
        val items: List<Photo>
        synchronized(loaded) {
            when (params) {
                is LoadParams.Refresh -> {
                    items = provider.loadInitial()
                    loaded.clear()
                    loaded.addAll(items)
                }
                is LoadParams.Append -> {
                    items = provider.loadAfter(params.key)
                    loaded.addAll(items)
                }
                is LoadParams.Prepend -> {
                    items = provider.loadBefore(params.key)
                    loaded.addAll(0, items)
                }
            }
            viewModel.itemsData.postValue(ArrayList(loaded))
        }
        return LoadResult.Page(
            data = items,
            prevKey = if (params is LoadParams.Append || items.isEmpty()) null else items.first().id(),
            nextKey = if (params is LoadParams.Prepend || items.isEmpty()) null else items.last().id()
        )
    }
}
