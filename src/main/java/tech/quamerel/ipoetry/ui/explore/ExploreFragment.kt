/*
 * Shows one explore tab, chosen by the "menu" argument: an author list headed by a search row, or
 * a grid of collections that is one column for "genre" and two columns otherwise. reload() resets
 * paging and shows a skeleton, then loadList() either requests authors or builds the collection
 * stream that ExploreCallback receives. Results and failures change the shared items list that
 * backs the MultiTypeAdapter, along with page and hasMore, and then notify the adapter. A result
 * that arrives while visible is false only sets pendingUpdate, and showPending() draws it later.
 * onCreate must read "menu" before onCreateView runs, because that method dereferences it.
 */
package tech.quamerel.ipoetry.ui.explore

import com.drakeet.multitype.MultiTypeAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import di.android.base.DaggerBaseFragment
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.layout.EmptyViewBinder
import disposables.CompositeDisposable
import app.explore.AuthorAdapter
import app.explore.BaseViewHolder
import app.explore.ExploreCallback
import app.explore.GridSpacingItemDecoration
import app.explore.SearchAdapter
import app.explore.ThemeGenreAdapter
import app.inject.AppViewModelFactory
import javax.inject.Inject
import com.google.gson.Gson
import app.network.ApiException
import app.network.ApiManager
import app.network.CacheHelper
import app.network.CacheWriter
import app.network.ErrorObserver
import app.network.ResultCallback
import dagger.Lazy
import data.repository.AuthorRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import search.SearchParams
import ui.skeleton.SkeletonScreen
import tech.quamerel.ipoetry.R
import tech.quamerel.ipoetry.model.AuthorBean
import tech.quamerel.ipoetry.model.CollectionBean
import tech.quamerel.ipoetry.model.EmptyBean
import tech.quamerel.ipoetry.model.MenuBean
import tech.quamerel.ipoetry.model.ResponseBean
import tech.quamerel.ipoetry.ui.author.AuthorActivity
import util.DensityUtils
import util.PreferenceManager
import data.repository.AppDbRepository

/**
 * Acts as the listener for the empty-view retry, the search row, author clicks and collection
 * clicks, and routes each one back into the loading methods or into AuthorActivity.
 */
class ExploreFragment : DaggerBaseFragment(),
  EmptyViewBinder.EmptyActionListener,
  SearchAdapter.SearchListener,
  AuthorAdapter.AuthorClickListener,
  ThemeGenreAdapter.CollectionClickListener {

  companion object {
    /**
     * page is incremented before every request, so resetting it to this value makes the next
     * request ask for page 1.
     */
    const val DEFAULT_PAGE_INDEX = 0
  }

  @Inject
  lateinit var viewModelFactory: Lazy<AppViewModelFactory>
  private var adapter: MultiTypeAdapter? = null

  /**
   * Created on the first request by either load path and cleared in onDestroyView, so
   * subscriptions do not outlive the view.
   */
  private var requestDisposables: CompositeDisposable? = null
  /**
   * The adapter holds this same list instance, so every change here is followed by
   * notifyDataSetChanged.
   */
  private var items: ArrayList<Any>? = null
  private lateinit var recyclerView: RecyclerView
  private val exploreViewModel by lazy {
    ViewModelProvider(this, viewModelFactory.get()).get(AppDbRepository::class.java)
  }
  private val authorViewModel by lazy {
    ViewModelProvider(this, viewModelFactory.get()).get(AuthorRepository::class.java)
  }

  private var menu: MenuBean? = null
  private var emptyBean: EmptyBean? = null
  private var searchParams: SearchParams? = null
  private var authorResponse: ResponseBean<AuthorBean>? = null
  @JvmField
  var collectionResponse: ResponseBean<CollectionBean>? = null
  private var refreshLayout: SmartRefreshLayout? = null
  private var skeletonScreen: SkeletonScreen? = null
  private var needRefresh = false
  private var fromCache = false
  var retryListener: OnRetryListener? = null
  @JvmField
  var pendingUpdate = false
  @JvmField
  var loadFailed = false
  @JvmField
  var page = 0
  private var hasMore = false
  @JvmField
  var visible = true

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (arguments != null) {
      menu = arguments!!.getParcelable("menu")
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.fragment_explore, container, false)
    recyclerView = view.findViewById(R.id.rv_explore)
    when {
      // Author tab: each time the user starts dragging, the first attached item's holder is
      // unbound through restartFirstItem.
      menu?.value == "author" -> {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
          override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
              restartFirstItem()
            }
          }
        })
      }
      menu?.value == "genre" -> {
        val verticalSpacing = DensityUtils.dp2px(12F)
        val horizontalSpacing = DensityUtils.dp2px(20F)
        val bottomSpacing = DensityUtils.dp2px(10F)
        val spanCount = 1
        recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        recyclerView.addItemDecoration(
          GridSpacingItemDecoration(
            spanCount, verticalSpacing, horizontalSpacing, bottomSpacing
          )
        )
      }
      else -> {
        val verticalSpacing = DensityUtils.dp2px(12F)
        val horizontalSpacing = DensityUtils.dp2px(20F)
        val bottomSpacing = DensityUtils.dp2px(10F)
        val spanCount = 2
        val layoutManager = GridLayoutManager(context, spanCount)
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
          override fun getSpanSize(position: Int): Int {
            // When the only item is the empty placeholder it takes both columns, so the empty view
            // spans the full width. Example: items = [EmptyBean] gives span 2, while any list of
            // collections gives 1 per cell.
            return if ((items?.size == 1 && items?.first() is EmptyBean)) {
              spanCount
            } else {
              1
            }
          }
        })
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(
          GridSpacingItemDecoration(
            spanCount, verticalSpacing, horizontalSpacing, bottomSpacing
          )
        )
      }
    }
    refreshLayout = view.findViewById(R.id.v_refresh)
    // Pull-to-refresh restarts from page 1, while load-more asks loadList for the next page
    // without reading the cache.
    refreshLayout!!.setOnRefreshListener { reload() }
    refreshLayout!!.setOnLoadMoreListener { loadList(false) }

    items = ArrayList()
    adapter = MultiTypeAdapter()
    // The author tab gets a SearchParams row plus author rows, and the other tabs get collection
    // cards. The second ThemeGenreAdapter argument is true for every tab except "genre".
    if (menu!!.value == "author") {
      adapter!!.register(SearchParams::class.java, SearchAdapter(this))
      adapter!!.register(AuthorBean::class.java, AuthorAdapter(this))
    } else {
      adapter!!.register(
        CollectionBean::class.java,
        ThemeGenreAdapter(this, menu?.value != "genre")
      )
    }
    adapter!!.register(EmptyBean::class.java, EmptyViewBinder(this))
    adapter!!.items = items!!
    recyclerView.adapter = adapter

    // "explore_list" exists only if onSaveInstanceState found real content. The search row is not
    // saved, so it is re-inserted ahead of the restored authors; with no saved list the tab loads
    // from scratch.
    if (savedInstanceState != null && savedInstanceState.containsKey("explore_list")) {
      needRefresh = savedInstanceState.getBoolean("need_refresh")
      hasMore = savedInstanceState.getBoolean("has_next")
      page = savedInstanceState.getInt("current_page")
      val showSearch = menu?.value == "author"
      val list = savedInstanceState.getParcelableArrayList<Parcelable>("explore_list")!!
      if (showSearch) {
        items!!.add(getSearchParams())
      }
      items!!.addAll(list)
      adapter?.notifyDataSetChanged()
      refreshLayout?.setNoMoreData(!hasMore)
    } else {
      reload()
    }

    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
    if (requestDisposables != null) {
      requestDisposables!!.clear()
    }
    // Dropped so the next reload builds a skeleton bound to the new RecyclerView instead of the
    // destroyed one.
    skeletonScreen = null
  }

  private fun reload() {
    page = DEFAULT_PAGE_INDEX
    if (skeletonScreen == null) {
      val layoutId = when {
        menu?.value == "author" -> R.layout.layout_poem_skeleton
        menu?.value == "genre" -> R.layout.layout_genre_skeleton
        else -> R.layout.layout_theme_skeleton
      }
      // Built once per view and reused by later reloads; the layout matches the tab.
      skeletonScreen = SkeletonScreen.SkeletonScreenBuilder(recyclerView)
        .setAdapter(adapter)
        .setLayoutId(layoutId)
        .build()
    }
    skeletonScreen!!.show()
    loadList(true)
  }

  fun loadList(isReload: Boolean = false) {
    if (menu?.value == "author") {
      requestAuthor(isReload)
    } else {
      // Incremented first; currentPage keeps this request's page for the cache flag and the query.
      page++
      val viewModel = exploreViewModel
      val type = menu!!.value ?: ""
      val currentPage = page
      val disposables = requestDisposables ?: CompositeDisposable().also { requestDisposables = it }
      val callback = ExploreCallback(this)
      // Cache key per collection type, for example "explore_collection_genre"; the same key is
      // used for writing and loading.
      val requestId = "explore_collection_$type".format()
      val collectionApi = ApiManager.Companion.instance.getExploreApi()
      val upstream = collectionApi.getCollections(type, currentPage)
      val isFirstPage = currentPage == 1
      val cache = viewModel.dbHelper.get()
      // Fetches on the io scheduler, passes each response through CacheWriter with the page-1
      // flag, the db helper and the key, and delivers on the main thread.
      val remote = upstream.subscribeOn(Schedulers.io()).hide().map(
        CacheWriter(isFirstPage, cache, requestId)
      ).observeOn(AndroidSchedulers.mainThread())
      if (isReload) {
        // Emit the cached list first, then the network result
        val token = object : TypeToken<ResponseBean<CollectionBean>>() {}
        // concat subscribes to remote only after the cached observable completes, so the cached
        // result reaches the callback first; if the cache stream errors, remote is never
        // subscribed.
        Observable.concat(
          CacheHelper.provider.load(requestId, viewModel.dbHelper.get(), token), remote
        ).subscribe(ErrorObserver(callback, disposables))
      } else {
        // Load-more pages skip the cache entirely.
        remote.subscribe(ErrorObserver(callback, disposables))
      }
    }
  }

  private fun requestAuthor(isReload: Boolean) {
    if (isReload) {
      val authorListCache = PreferenceManager.getInstance().getString("SP_EXPLORE_AUTHOR_LIST_CACHE")
      // A missing or empty cache string goes straight to the network.
      if (authorListCache.isNullOrEmpty()) {
        loadAuthorPage()
      } else {
        // The cached author list is rendered as page 1 before the network call, and page is not
        // advanced here.
        fromCache = true
        val token = object : TypeToken<ResponseBean<AuthorBean>>() {}
        // The TypeToken keeps the generic ResponseBean<AuthorBean> type for Gson. The result goes
        // through handleAuthorData, the same step network responses take.
        authorResponse = Gson().fromJson(authorListCache, token.type)
        authorViewModel.handleAuthorData(authorResponse)
        // Clears items and inserts the search row, exactly as a network page 1 would, while page
        // is still 0.
        onAuthorsLoaded(1)
        skeletonScreen?.hide()
        // Page 1 is then fetched from the network and replaces the cached list.
        loadAuthorPage()
      }
    } else {
      loadAuthorPage()
    }
  }

  private fun loadAuthorPage() {
    // On reload this moves page from 0 to 1, including after the cached list was drawn.
    page++
    fromCache = false
    // The search row's current keyword filters the request; null or empty means the unfiltered
    // list.
    val keyword = getSearchParams().keyword
    val viewModel = authorViewModel
    val currentPage = page
    val disposables = requestDisposables ?: CompositeDisposable().also { requestDisposables = it }
    val callback = object : ResultCallback<ResponseBean<AuthorBean>> {
      // The page this request asked for; the fragment's page may have moved on by the response.
      val page = currentPage

      override fun onNext(bean: ResponseBean<AuthorBean>) {
        loadFailed = false
        // This reads the request's page above, not the fragment's page field. Only an unfiltered
        // first page is stored, so search results never overwrite the default author cache.
        if (page == 1 && keyword.isNullOrEmpty()) {
          PreferenceManager.getInstance().put(
            "SP_EXPLORE_AUTHOR_LIST_CACHE", Gson().toJson(bean)
          )
        }
        authorResponse = bean
        if (visible) {
          onAuthorsLoaded(page)
        } else {
          pendingUpdate = true
        }
      }

      override fun onError(e: ApiException) {
        loadFailed = true
        if (visible) {
          // Rolls the fragment's page back to this request's page - 1 and marks the empty view as
          // failed.
          showLoadFailure(page)
        } else {
          pendingUpdate = true
        }
      }
    }
    val upstream = ApiManager.Companion.instance.getAuthorApi().getAuthors(keyword, currentPage)
    // Each response is reshaped by handleAuthorData before it reaches the callback.
    val mapped = upstream.map { viewModel.handleAuthorData(it) }
    CacheHelper.CacheProvider.create<ResponseBean<AuthorBean>>().apply(mapped)
      .subscribe(ErrorObserver(callback, disposables))
  }

  /**
   * Page 1 rebuilds the list from scratch with the search row first, and later pages append. A
   * page of at least 20 authors keeps load-more enabled; for example 20 gives hasMore true and 19
   * gives false.
   */
  private fun onAuthorsLoaded(page: Int) {
    if (page == 1) {
      items?.clear()
      skeletonScreen?.hide()
    }
    if (refreshLayout?.isRefreshing == true) {
      refreshLayout?.finishRefresh()
    } else if (refreshLayout?.isLoading == true) {
      refreshLayout?.finishLoadMore(true)
    }

    val authorList = authorResponse?.data
    if (authorList.isNullOrEmpty()) {
      if (page == 1) {
        items?.add(getSearchParams())
      }
      hasMore = false
    } else {
      if (page == 1) {
        items?.add(getSearchParams())
      }
      items?.addAll(authorList)
      hasMore = authorList.size >= 20
    }

    // Adds the placeholder when nothing but the search row is present. Example: page 1 returns no
    // authors, so items is [SearchParams], which becomes [SearchParams, EmptyBean].
    if (items.isNullOrEmpty() || items?.size == 1) {
      items?.add(getEmptyBean())
    }
    if (items?.contains(getEmptyBean()) == true) {
      // The success paths pass false here and the failure paths pass true.
      getEmptyBean().checkEmpty(false)
    }
    adapter?.notifyDataSetChanged()
    refreshLayout?.setNoMoreData(!hasMore)
  }

  /**
   * Collection failure handler. Example: page 3 fails, so page becomes 2 and the next load-more
   * asks for 3 again; a page-1 failure sets page to 0.
   */
  fun onLoadFailed(page: Int) {
    if (page == 1) {
      skeletonScreen?.hide()
    }
    this.page = page - 1
    if (refreshLayout?.isRefreshing == true) {
      refreshLayout?.finishRefresh(false)
    } else if (refreshLayout?.isLoading == true) {
      refreshLayout?.finishLoadMore(false)
    }
    // The placeholder is added only when the list is empty, because collection tabs have no search
    // row.
    if (items.isNullOrEmpty()) {
      items?.add(getEmptyBean())
    }
    if (items?.contains(getEmptyBean()) == true) {
      getEmptyBean().checkEmpty(true)
    }
    adapter?.notifyDataSetChanged()
  }

  fun showLoadFailure(page: Int) {
    if (page == 1) {
      skeletonScreen?.hide()
    }
    this.page = page - 1
    if (refreshLayout?.isRefreshing == true) {
      refreshLayout?.finishRefresh(false)
    } else if (refreshLayout?.isLoading == true) {
      refreshLayout?.finishLoadMore(false)
    }
    // It also covers size 1, the author tab's lone search row, so a failed first author load still
    // shows the empty view under it.
    if (items.isNullOrEmpty() || items?.size == 1) {
      items?.add(getEmptyBean())
    }
    if (items?.contains(getEmptyBean()) == true) {
      getEmptyBean().checkEmpty(true)
    }
    adapter?.notifyDataSetChanged()
  }

  /**
   * Only the author tab notifies retryListener first; every tab then reloads from page 1.
   */
  override fun onEmptyRetry(emptyBean: EmptyBean) {
    if (menu?.value == "author") {
      retryListener?.onRetry()
    }
    reload()
  }

  /**
   * Same flow as onAuthorsLoaded without a search row. A page of 20 or more collections keeps
   * load-more enabled.
   */
  fun onCollectionsLoaded(page: Int) {
    if (page == 1) {
      items?.clear()
      skeletonScreen?.hide()
    }
    if (refreshLayout?.isRefreshing == true) {
      refreshLayout?.finishRefresh()
    } else if (refreshLayout?.isLoading == true) {
      refreshLayout?.finishLoadMore(true)
    }

    val collectionList = collectionResponse?.data
    if (!collectionList.isNullOrEmpty()) {
      items?.addAll(collectionList)
      hasMore = collectionList.size >= 20
    } else {
      hasMore = false
    }

    if (items.isNullOrEmpty()) {
      items?.add(getEmptyBean())
    }
    if (items?.contains(getEmptyBean()) == true) {
      getEmptyBean().checkEmpty(false)
    }
    adapter?.notifyDataSetChanged()
    refreshLayout?.setNoMoreData(!hasMore)
  }

  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    if (isVisibleToUser) {
      if (menu?.value == "author") {
        restartFirstItem()
      }
    }
  }

  private fun restartFirstItem() {
    // getChildAt returns the first attached child, which is not necessarily adapter position 0.
    // Holders that are not BaseViewHolder are ignored.
    val firstItemView = recyclerView.layoutManager?.getChildAt(0)
    firstItemView?.also {
      (recyclerView.getChildViewHolder(firstItemView) as? BaseViewHolder)?.onUnbind()
    }
  }

  /**
   * Called once the explore page's entry animation is over: the fragment counts as visible from
   * then on, and a result that arrived while it was hidden is drawn now.
   */
  fun showPending() {
    visible = true
    if (!pendingUpdate) return
    pendingUpdate = false
    when {
      // Replays use the page field, not the page of the request that stored the result.
      menu?.value == "author" -> if (loadFailed) showLoadFailure(page) else onAuthorsLoaded(page)
      loadFailed -> onLoadFailed(page)
      else -> onCollectionsLoaded(page)
    }
  }

  /**
   * Invoked only from onEmptyRetry on the author tab, before the reload.
   */
  interface OnRetryListener {
    fun onRetry()
  }

  /**
   * A single lazily created instance, so contains() and checkEmpty act on the same object that
   * sits in the list.
   */
  private fun getEmptyBean(): EmptyBean {
    return emptyBean ?: run {
      EmptyBean(false).also { emptyBean = it }
    }
  }

  /**
   * A single instance that is also the author list's first row, so the keyword survives reloads
   * and restores.
   */
  private fun getSearchParams(): SearchParams {
    return searchParams ?: run {
      SearchParams().also { searchParams = it }
    }
  }

  override fun onSearch(keyword: String?) {
    // A null current keyword compares as "". Example: null then "" returns early, while null then
    // null proceeds.
    if ((getSearchParams().keyword ?: "") == keyword) {
      return
    }
    getSearchParams().keyword = keyword
    // Searching resets to page 1 without the skeleton or the preference cache, and
    // onAuthorsLoaded(1) then replaces the list.
    page = DEFAULT_PAGE_INDEX
    requestAuthor(false)
  }

  override fun onAuthorClick(bean: AuthorBean?) {
    // Beans with a null or empty id are ignored.
    if (bean?.id.isNullOrEmpty()) {
      return
    }
    val context = requireContext()
    val intent = Intent(context, AuthorActivity::class.java)
    intent.putExtra("author_data", bean)
    // Both click types open AuthorActivity; view_type 0 marks author data and 1 marks collection
    // data.
    intent.putExtra("view_type", 0)
    context.startActivity(intent)
  }

  override fun onCollectionClick(bean: CollectionBean?) {
    if (bean?.id.isNullOrEmpty()) {
      return
    }
    val context = requireContext()
    val intent = Intent(context, AuthorActivity::class.java)
    intent.putExtra("collection_data", bean)
    intent.putExtra("view_type", 1)
    context.startActivity(intent)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    items?.also {
      // State is saved only for real content. A list holding the empty placeholder is skipped, so
      // the restored tab reloads instead of restoring an error or empty state.
      if (it.isNotEmpty() && !it.contains(getEmptyBean())) {
        outState.putBoolean("need_refresh", needRefresh)
        outState.putBoolean("has_next", hasMore)
        outState.putInt("current_page", page)
        val list = ArrayList<Parcelable>()
        if (menu?.value == "author") {
          // Only data rows are stored; the search row is left out and rebuilt on restore.
          items?.forEach { item -> if (item is AuthorBean) list.add(item) }
        } else {
          items?.forEach { item -> if (item is CollectionBean) list.add(item) }
        }
        outState.putParcelableArrayList("explore_list", list)
      }
    }
  }
}
