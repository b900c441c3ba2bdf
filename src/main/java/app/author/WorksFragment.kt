/*
 * Shows a paged list of poems for either an author or a collection, fetched with a null type
 * argument, under a single header row. Index 0 of items always holds the author or collection
 * header. Below it comes a skeleton during the first load, then poem rows or an empty placeholder.
 * loadFirstPage trims the list back to the header and calls requestPage, which advances
 * currentPage and asks the matching repository for that page through an Alt callback. Refresh and
 * load-more gestures reuse those two methods, and paging state plus poem rows survive recreation
 * through the saved bundle.
 */
package app.author

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import di.android.base.DaggerBaseFragment
import app.collection.CollectionHeaderAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import data.repository.AuthorRepository
import data.repository.CollectionRepository
import app.inject.AppViewModelFactory
import javax.inject.Inject
import app.navigation.IntentNavigator
import tech.quamerel.ipoetry.R
import tech.quamerel.ipoetry.model.AuthorBean
import tech.quamerel.ipoetry.model.CollectionBean
import tech.quamerel.ipoetry.model.EmptyBean
import tech.quamerel.ipoetry.model.PoemBean
import tech.quamerel.ipoetry.model.SkeletonBean
import tech.quamerel.ipoetry.ui.explore.NonScrollRecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import dagger.Lazy
import disposables.CompositeDisposable

class WorksFragment : DaggerBaseFragment(), AuthorPoemAdapter.AuthorPoemListener,
    AuthorEmptyAdapter.OnEmptyClickListener, AuthorTabListener {

    /**
     * Lazy defers getting the factory until authorViewModel or collectionViewModel is first used.
     */
    @Inject
    lateinit var viewModelFactory: Lazy<AppViewModelFactory>

    @JvmField
    var listener: AuthorTabListener? = null

    /**
     * Tracks pending fetches; requestPage creates it when absent, and onDestroyView disposes and
     * nulls it so the next view starts with a new one.
     */
    var loadingHelper: CompositeDisposable? = null

    private val authorViewModel: AuthorRepository by lazy {
        ViewModelProvider(
            this@WorksFragment,
            viewModelFactory.get()
        ).get(AuthorRepository::class.java)
    }

    private val collectionViewModel: CollectionRepository by lazy {
        ViewModelProvider(
            this@WorksFragment,
            viewModelFactory.get()
        ).get(CollectionRepository::class.java)
    }

    /**
     * Chooses the path in every branch: VIEW_TYPE_AUTHOR means author, and any other value means
     * collection.
     */
    @JvmField
    var viewType = 0

    /**
     * 刷新控件
     */
    @JvmField
    var refreshLayout: SmartRefreshLayout? = null

    /**
     * 诗词控件
     */
    @JvmField
    var poemRecycler: NonScrollRecyclerView? = null

    /**
     * Adapter
     */
    @JvmField
    var adapter: MultiTypeAdapter? = null

    /**
     * 数据
     */
    @JvmField
    var items: ArrayList<Any>? = null

    /**
     * 为空占位数据
     *
     * 复用对象防止重复创建
     */
    private var emptyItem: EmptyBean? = null

    /**
     * 作者对象
     */
    @JvmField
    var author: AuthorBean? = null

    /**
     * 收藏夹对象
     */
    @JvmField
    var collection: CollectionBean? = null

    /**
     * Skeleton row for the first load, built once and re-added on every reload.
     */
    var skeleton: SkeletonBean? = null

    /**
     * 记录纵向滑动偏移量
     */
    @JvmField
    var scrollOffset = 0

    /**
     * 当前页码
     */
    @JvmField
    var currentPage = 0

    /**
     * 本页面是否有下一页
     */
    @JvmField
    var hasNext = false

    /**
     * 是否加载失败
     */
    @JvmField
    var failed = false

    /**
     * 是否处于加载中
     */
    @JvmField
    var isLoading = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the bean that matches viewType is read, and onCreateView requires it non-null when
        // building the header row.
        arguments?.let {
            viewType = it.getInt("view_type")
            if (viewType == VIEW_TYPE_AUTHOR) {
                @Suppress("DEPRECATION")
                author = it.getParcelable("author")
            } else {
                @Suppress("DEPRECATION")
                collection = it.getParcelable("collection")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val ret: View = inflater.inflate(R.layout.fragment_works, container, false)
        refreshLayout = ret.findViewById(R.id.v_refresh)
        poemRecycler = ret.findViewById(R.id.rv_poems)
        poemRecycler!!.layoutManager = LinearLayoutManager(context)
        poemRecycler!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // At the top the offset is reset to 0; otherwise each dy is added, so the sum
                // follows the scroll position and is saved under offset.
                if (recyclerView.computeVerticalScrollOffset() == 0) {
                    scrollOffset = 0
                } else {
                    scrollOffset += dy
                }
            }
        })

        // Refresh restarts from page 1; load-more requests currentPage + 1.
        refreshLayout!!.setOnRefreshListener(OnRefreshListener { loadFirstPage() })
        refreshLayout!!.setOnLoadMoreListener(OnLoadMoreListener { requestPage() })

        items = ArrayList()
        // The header goes first, because loadFirstPage keeps items[0] and onPoemClick offsets
        // positions by one for it.
        items!!.add((if (viewType == VIEW_TYPE_AUTHOR) author else collection)!!)

        adapter = MultiTypeAdapter()
        if (viewType == VIEW_TYPE_AUTHOR) {
            adapter!!.register(AuthorBean::class.java, AuthorHeaderAdapter(this, 0))
        } else {
            adapter!!.register(CollectionBean::class.java, CollectionHeaderAdapter(this, 0))
        }
        adapter!!.register(SkeletonBean::class.java, SkeletonDelegate())
        adapter!!.register(PoemBean::class.java, AuthorPoemAdapter(this, 0))
        adapter!!.register(EmptyBean::class.java, AuthorEmptyAdapter(this))
        adapter!!.items = items!!
        poemRecycler!!.adapter = adapter

        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("current_page")
            hasNext = savedInstanceState.getBoolean("has_next")
            isLoading = savedInstanceState.getBoolean("is_loading")
            scrollOffset = savedInstanceState.getInt("offset")
            // 仅在保存时已加载完成才恢复列表，否则重新加载
            if (!isLoading) {
                failed = savedInstanceState.getBoolean("failed")
                @Suppress("DEPRECATION")
                val itemList = savedInstanceState.getParcelableArrayList<PoemBean>("item_list") as ArrayList<PoemBean>
                // When no poems were saved, the placeholder is shown with the saved failed flag
                // instead.
                if (itemList.isEmpty()) {
                    getEmptyItem().checkEmpty(failed)
                    items!!.add(getEmptyItem())
                } else {
                    items!!.addAll(itemList)
                }
                poemRecycler?.setScrollEnabled(true)
                adapter?.notifyDataSetChanged()
                // Turns off load-more if the saved state had no next page.
                refreshLayout?.setNoMoreData(!hasNext)
                return ret
            }
        }
        loadFirstPage()
        return ret
    }

    /**
     * 生命周期View销毁回调方法
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingHelper?.dispose()
        loadingHelper = null
    }

    /**
     * 加载第一页
     */
    private fun loadFirstPage() {
        // requestPage increments before fetching, so zero here makes the first request page 1.
        currentPage = 0
        // Everything after the header is discarded, including old poems, skeleton or empty row.
        val firstItem = items!!.first()
        items!!.clear()
        items!!.add(firstItem)

        if (skeleton == null) skeleton = SkeletonBean().apply { type = 0 }
        items!!.add(skeleton!!)
        // The list is locked at the top while the skeleton shows; restored lists re-enable
        // scrolling.
        poemRecycler?.setScrollEnabled(false)
        poemRecycler?.scrollTo(0, 0)
        adapter?.notifyDataSetChanged()
        requestPage()
    }

    /**
     * 分页请求
     */
    fun requestPage() {
        // currentPage is advanced and isLoading set before the request, so currentPage always
        // names the page in flight; for example, from page 1, load-more asks for page 2. The
        // author or collection id must be non-null.
        if (viewType == VIEW_TYPE_AUTHOR) {
            currentPage++
            isLoading = true
            if (loadingHelper == null) loadingHelper = CompositeDisposable()
            // Requests the author's poems with a null type and delivers results to
            // AuthorPageCallbackAlt.
            authorViewModel.fetchAuthorPoems(author!!.id!!, null, currentPage, loadingHelper!!, AuthorPageCallbackAlt(this))
        } else {
            currentPage++
            isLoading = true
            if (loadingHelper == null) loadingHelper = CompositeDisposable()
            collectionViewModel.fetchCollection(collection!!.id!!, null, currentPage, loadingHelper!!, CollectionPageCallbackAlt(this))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("current_page", currentPage)
        outState.putBoolean("has_next", hasNext)
        outState.putBoolean("is_loading", isLoading)
        outState.putBoolean("failed", failed)
        outState.putInt("offset", scrollOffset)

        // Only PoemBean rows go into the bundle; header, skeleton and empty rows are rebuilt after
        // restore.
        val poems = ArrayList<PoemBean>()
        items?.let {
            for (item in it) {
                if (item is PoemBean) poems.add(item)
            }
        }
        outState.putParcelableArrayList("item_list", poems)
    }

    /**
     * Invoked by the empty row's adapter and reloads from the first page.
     */
    override fun onActionClick() {
        loadFirstPage()
    }

    override fun onPoemClick(bean: PoemBean?) {
        // A poem with a null or empty id does nothing.
        if (bean?.id.isNullOrEmpty()) return
        val poems = ArrayList<PoemBean?>()
        // indexOf counts the header row, so position - 1 is the poem's index in poems; for
        // example, items [header, A, B, C] with C clicked give 3, then 2.
        var position = 0
        items?.let {
            for (item in it) {
                if (item is PoemBean) {
                    poems.add(item)
                    if (bean?.id == item.id) position = it.indexOf(item)
                }
            }
        }

        if (viewType == VIEW_TYPE_AUTHOR) {
            // Opens the author's poem list with a null type, the poems, the clicked index,
            // currentPage and hasNext.
            IntentNavigator.openAuthorPoems(requireContext(), author!!.id!!, null, poems, position - 1, currentPage, hasNext)
        } else {
            IntentNavigator.openCollectionPoems(
                requireContext(),
                collection!!.id!!,
                null,
                poems,
                position - 1,
                currentPage,
                hasNext
            )
        }
    }

    override fun onTabSelected(selectedTab: Int) {
        // Passes the selection on to listener when it is set.
        listener?.onTabSelected(selectedTab)
    }

    /**
     * Lazily creates one EmptyBean and returns it on every call, so the same instance is reused.
     */
    fun getEmptyItem(): EmptyBean {
        if (emptyItem == null) emptyItem = EmptyBean(false)
        return emptyItem!!
    }

    companion object {

        /**
         * 展示作者
         */
        const val VIEW_TYPE_AUTHOR = 0
    }
}
