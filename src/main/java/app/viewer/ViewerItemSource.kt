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

    override fun getRefreshKey(state: PagingState<Long, Photo>): Long? = null

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, Photo> {
        val provider = ViewerViewModel.getViewer(viewModel)
        val current = viewModel.currentItems()
        val items: List<Photo>
        when (params) {
            is LoadParams.Refresh -> {
                items = provider.loadInitial()
                viewModel.itemsData.postValue(items)
            }
            is LoadParams.Append -> {
                items = provider.loadAfter(params.key)
                viewModel.itemsData.postValue(current + items)
            }
            is LoadParams.Prepend -> {
                items = provider.loadBefore(params.key)
                viewModel.itemsData.postValue(items + current)
            }
        }
        return LoadResult.Page(
            data = items,
            prevKey = if (params is LoadParams.Append || items.isEmpty()) null else items.first().id(),
            nextKey = if (params is LoadParams.Prepend || items.isEmpty()) null else items.last().id()
        )
    }
}
