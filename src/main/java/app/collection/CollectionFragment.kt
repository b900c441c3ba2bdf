/*
 * Shows the poems of one collection as a list that pages in both directions from a starting poem.
 * The fragment arguments supply the collection and poem ids. onCreateView wires the list and the
 * refresh and load-more gestures, then either rebuilds from saved state or shows a skeleton and
 * calls loadPoems with position 0. The loadPoems callback updates the shared items list, the
 * hasPrevious/hasNext/loading/failed flags and the refresh layout. One EmptyBean stands in for the
 * list when there are no poems or the first load fails, and clicking it starts the first load
 * again.
 */
package app.collection

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import di.android.base.DaggerBaseFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.layout.EmptyViewBinder
import app.inject.AppViewModelFactory
import javax.inject.Inject
import app.network.ApiException
import app.network.ResultCallback
import binder.PoemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import dagger.Lazy
import disposables.CompositeDisposable
import ui.skeleton.SkeletonScreen
import data.repository.CollectionRepository
import tech.quamerel.ipoetry.R
import tech.quamerel.ipoetry.model.EmptyBean
import tech.quamerel.ipoetry.model.PoemBean
import tech.quamerel.ipoetry.ui.poem.PoemDetailActivity
import util.DensityUtils

class CollectionFragment : DaggerBaseFragment(), PoemViewBinder.PoemActionListener,
    EmptyViewBinder.EmptyActionListener {

    companion object {
        /**
         * Value passed to loadPoems for the first load, which is centred on poemId.
         */
        const val DEFAULT_FLAG = 0
    }

    /**
     * Wrapped in Lazy, so the factory is only fetched when viewModel is first read.
     */
    @Inject
    lateinit var viewModelFactory: Lazy<AppViewModelFactory>

    /**
     * Obtained through ViewModelProvider scoped to this fragment, so CollectionRepository is used
     * here as a ViewModel.
     */
    private val viewModel: CollectionRepository by lazy {
        ViewModelProvider(this, viewModelFactory.get()).get(CollectionRepository::class.java)
    }

    /**
     * Created by the first request and then passed to every later one; onDestroyView calls f() on
     * this one instance.
     * It then clears the field, so the first request of a new view creates another.
     */
    private var cancelToken: CompositeDisposable? = null

    /**
     * Created by getSkeletonScreen around one view's RecyclerView and cleared in onDestroyView.
     */
    private var skeletonScreen: SkeletonScreen? = null

    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null

    private var adapter: MultiTypeAdapter? = null
    /**
     * The adapter is given this same list instance, so every change to it is followed by a notify
     * call on adapter.
     */
    private var items = ArrayList<Any>()
    private var emptyBean: EmptyBean? = null

    @JvmField
    var collectionId: String? = null
    @JvmField
    var poemId: String? = null
    /**
     * hasPrevious turns pull-to-refresh on or off and hasNext sets the no-more-data state of
     * load-more. loading stays true until the first response or error, and failed is passed to
     * checkEmpty on the empty item.
     */
    private var hasPrevious = false
    private var hasNext = false
    private var loading = true
    private var failed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either id may be absent here, but loading applies !! to collectionId, so a missing value
        // fails at that point.
        arguments?.let {
            collectionId = it.getString("collection_id")
            poemId = it.getString("poem_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_collection, container, false)

        recyclerView = view.findViewById<RecyclerView>(R.id.rv_collection)!!.apply {
            layoutManager = LinearLayoutManager(context)
        }

        refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.v_refresh)!!.apply {
            // Pulling down passes -1 to fetch poems before the first one shown, and pulling up
            // passes 1 to fetch poems after the last one.
            setOnRefreshListener { loadPoems(collectionId!!, poemId, -1) }
            setOnLoadMoreListener { loadPoems(collectionId!!, poemId, 1) }
        }

        adapter = MultiTypeAdapter().apply {
            register(PoemBean::class.java, PoemViewBinder(this@CollectionFragment))
            register(EmptyBean::class.java, EmptyViewBinder(this@CollectionFragment))
            // Assigns the fragment's own list, so the adapter and items share the same data.
            items = this@CollectionFragment.items
        }
        recyclerView?.adapter = adapter

        // With no saved state, placeholder rows cover the list and the current flags are applied
        // before the load below.
        if (savedInstanceState == null) {
            getSkeletonScreen().show()
            refreshLayout?.apply {
                setEnableRefresh(hasPrevious)
                setNoMoreData(!hasNext)
            }
        } else {
            hasPrevious = savedInstanceState.getBoolean("has_pre")
            hasNext = savedInstanceState.getBoolean("has_next")
            loading = savedInstanceState.getBoolean("loading")
            failed = savedInstanceState.getBoolean("failed")
            // A previous view that was still waiting for its first response saved no poems, so the
            // load starts again.
            if (loading) {
                getSkeletonScreen().show()
                refreshLayout?.apply {
                    setEnableRefresh(hasPrevious)
                    setNoMoreData(!hasNext)
                }
            } else {
                // Rebuilds from the saved poems with no request. An empty saved list brings back
                // the empty item with the saved failed flag.
                val poems = savedInstanceState.getParcelableArrayList<PoemBean>("poem_list")!!
                if (poems.isEmpty()) {
                    getEmptyBean().checkEmpty(failed)
                    items.add(getEmptyBean())
                } else {
                    items.addAll(poems)
                }
                adapter?.notifyDataSetChanged()

                refreshLayout?.apply {
                    setNoMoreData(!hasNext)
                    setEnableRefresh(hasPrevious)
                }
                return view
            }
        }

        // Reached for a fresh view or for a restore that was still loading.
        loadPoems(collectionId!!, poemId!!, CollectionFragment.DEFAULT_FLAG)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        cancelToken?.dispose()
        cancelToken = null
        // The old skeleton wraps the destroyed view's RecyclerView, so clearing it makes
        // getSkeletonScreen build a new one for the next view.
        skeletonScreen = null
    }

    override fun onPoemClick(bean: PoemBean?) {
        // Poems with no id are ignored. The detail screen only opens when collectionId is
        // non-empty, and it gets detail_type 1 plus the collection id.
        if (bean?.id.isNullOrEmpty()) return
        val context = requireContext()
        val id = bean!!.id!!
        val collectionId = this.collectionId!!
        if (collectionId.isNotEmpty()) {
            val intent = Intent(context, PoemDetailActivity::class.java)
            intent.putExtra("poem_id", id)
            intent.putExtra("detail_type", 1)
            intent.putExtra("collection_id", collectionId)
            context.startActivity(intent)
        }
    }

    override fun onEmptyClick(bean: EmptyBean?) {
        // Resets paging so refresh is off and load-more shows no more data while the skeleton
        // covers the list, then retries the first load.
        hasPrevious = false
        hasNext = false
        getSkeletonScreen().show()
        refreshLayout?.apply {
            setEnableRefresh(hasPrevious)
            setNoMoreData(!hasNext)
        }
        loadPoems(collectionId!!, poemId!!, CollectionFragment.DEFAULT_FLAG)
    }

    /**
     * position -1 loads the poems before the first one shown, 0 the poems around [poemId],
     * any other value the poems after the last one shown.
     */
    fun loadPoems(collectionId: String, poemId: String?, position: Int) {
        // For -1 the cursor is the position of the first item, or null when that item is not a
        // poem, such as the empty item. For example, a first poem at position 21 asks for the
        // poems before 21.
        val previousPosition = if (position == -1) {
            (items.firstOrNull() as? PoemBean)?.position
        } else {
            null
        }

        // For 1 the cursor is the position of the last poem, from which the next page starts.
        val nextPosition = if (position == 1) {
            (items.lastOrNull() as? PoemBean)?.position
        } else {
            null
        }

        // Only the first load sends poemId, and paging requests send a cursor instead. One token
        // is reused across requests, so onDestroyView disposes all of this view's requests
        // together.
        viewModel.fetchCollectionPoems(
            collectionId,
            if (position == 0) poemId else null,
            previousPosition,
            nextPosition,
            cancelToken ?: CompositeDisposable().also { cancelToken = it },
            object : ResultCallback<List<PoemBean>> {

                override fun onNext(any: List<PoemBean>) {
                    loading = false
                    when (position) {
                        0 -> {
                            skeletonScreen?.hide()
                            // Clearing first removes any empty item or stale poems before the new
                            // page is shown.
                            items.clear()
                            if (any.isEmpty()) {
                                hasPrevious = false
                                hasNext = false
                                failed = false

                                getEmptyBean().checkEmpty(failed)
                                items.add(getEmptyBean())
                                adapter?.notifyDataSetChanged()

                                refreshLayout?.apply {
                                    setEnableRefresh(hasPrevious)
                                    setNoMoreData(!hasNext)
                                }
                            } else {
                                items.addAll(any)
                                adapter?.notifyDataSetChanged()
                                // A first poem at position 1 means nothing comes before it. A page
                                // of at least 10 is taken to mean more may follow, so 7 poems set
                                // hasNext to false and load-more shows no more data.
                                hasPrevious = any[0].position != 1
                                hasNext = any.size >= 10

                                refreshLayout?.apply {
                                    setEnableRefresh(hasPrevious)
                                    setNoMoreData(!hasNext)
                                }

                                // Center the poem marked as current in the list
                                val selected = items.filter { it is PoemBean && it.isCurrent == true }
                                // The offset is half of the list's measured height after
                                // subtracting 111dp in pixels. With a 1000-pixel list and 111dp
                                // converting to 300 pixels, the current poem's top lands 350
                                // pixels below the list top.
                                if (selected.isNotEmpty()) {
                                    val height =
                                        (recyclerView!!.measuredHeight - DensityUtils.dpToPx(111F)) / 2
                                    (recyclerView?.layoutManager as LinearLayoutManager)
                                        .scrollToPositionWithOffset(items.indexOf(selected[0]), height)
                                }
                            }
                        }
                        -1 -> {
                            // The refresh gesture ends whatever the result, and the load-more
                            // state is applied again.
                            refreshLayout?.finishRefresh()
                            refreshLayout?.setNoMoreData(!hasNext)
                            if (any.isNotEmpty()) {
                                hasPrevious = any[0].position != 1
                                // Inserting at the top pushes the existing rows down. Scrolling to
                                // any.size keeps the poem that was first in view, so 5 older poems
                                // scroll to index 5.
                                items.addAll(0, any)
                                adapter?.notifyItemRangeInserted(0, any.size)
                                refreshLayout?.setEnableRefresh(hasPrevious)
                                (recyclerView?.layoutManager as LinearLayoutManager)
                                    .scrollToPosition(any.size)
                            } else {
                                hasPrevious = false
                                refreshLayout?.setEnableRefresh(false)
                            }
                        }
                        else -> {
                            // Later pages count as full at 20, not 10 as in the first load. So 20
                            // poems keep load-more active, while 12 end it with no more data.
                            if (any.isEmpty()) {
                                hasNext = false
                                refreshLayout?.finishLoadMoreWithNoMoreData()
                            } else {
                                hasNext = any.size >= 20
                                val start = items.size
                                items.addAll(any)
                                adapter?.notifyItemRangeInserted(start, any.size)
                                if (hasNext) {
                                    refreshLayout?.finishLoadMore(true)
                                } else {
                                    refreshLayout?.finishLoadMoreWithNoMoreData()
                                }
                            }
                        }
                    }
                }

                override fun onError(error: ApiException?) {
                    loading = false
                    // Paging failures only end their gesture as failed and leave the list and
                    // flags unchanged.
                    when (position) {
                        0 -> {
                            skeletonScreen?.hide()
                            // If the first load fails while poems are shown, they are kept and
                            // only the adapter is refreshed. Otherwise the empty item shows its
                            // failed state and both gestures are turned off.
                            if (items.isEmpty()) items.add(getEmptyBean())
                            if (items.contains(getEmptyBean())) {
                                hasPrevious = false
                                hasNext = false
                                failed = true

                                getEmptyBean().checkEmpty(failed)
                                refreshLayout?.finishRefresh(false)
                                refreshLayout?.apply {
                                    setEnableRefresh(hasPrevious)
                                    finishLoadMoreWithNoMoreData()
                                }
                            }
                            adapter?.notifyDataSetChanged()
                        }
                        -1 -> refreshLayout?.finishRefresh(false)
                        else -> refreshLayout?.finishLoadMore(false)
                    }
                }
            }
        )
    }

    /**
     * Requires recyclerView to be set by onCreateView, since it is force-unwrapped. It builds at
     * most one skeleton per view, using the current adapter.
     */
    fun getSkeletonScreen(): SkeletonScreen {
        if (skeletonScreen == null) {
            skeletonScreen = SkeletonScreen.Builder(recyclerView!!).apply {
                adapter = this@CollectionFragment.adapter
                layoutResId = R.layout.layout_poem_skeleton
            }.build()
        }
        return skeletonScreen!!
    }

    /**
     * Only PoemBean entries are saved. The empty item is rebuilt on restore from an empty saved
     * list plus the failed flag.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putBoolean("has_pre", hasPrevious)
            putBoolean("has_next", hasNext)
            putBoolean("loading", loading)
            putBoolean("failed", failed)
            val poems = ArrayList<PoemBean>()
            items.forEach {
                if (it is PoemBean) poems.add(it)
            }
            putParcelableArrayList("poem_list", poems)
        }
    }

    /**
     * Always returns the same instance, so items.contains in onError can find the empty item that
     * was added earlier.
     */
    fun getEmptyBean(): EmptyBean {
        if (emptyBean == null) {
            emptyBean = EmptyBean()
        }
        return emptyBean!!
    }

}
