/*
 * Shows a swipeable pager of poems and keeps it filled from one paged or positional source, chosen
 * by the detail_type extra. The sources are a collection's pages, history pages, favourite pages,
 * search results, an author's poems, a collection's poems around one poem by position, or a single
 * poem by id. onCreate reads the extras and then restores a saved list, takes over the companion
 * poemList, or starts a first request. After that, PageViewLayout drives loading through
 * onLoadingStart on a top pull and onLoadingEnd on a bottom pull, and the replies go to
 * onPageLoaded or onPoemListLoaded in the companion. Those handlers share currentPage,
 * pageBeforeRefresh, loadingMore, hasNext and hasPrevious with the loaders, so every request must
 * leave them consistent, even when it fails.
 */
package tech.quamerel.ipoetry.ui.poem

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import ui.base.BaseActivity
import org.greenrobot.eventbus.EventBus
import app.callback.MultiCallback
import com.blankj.utilcode.util.ToastUtils
import event.ConfigEvent
import app.flow.onClick
import app.inject.AppViewModelFactory
import app.navigation.ServiceLoaderHelper
import dagger.Lazy
import listener.NextPoemCallback
import app.network.ApiException
import app.network.ResultCallback
import app.common.ShareManager
import ui.skeleton.SkeletonLoader
import ui.skeleton.SkeletonView
import util.PreferenceManager
import tech.quamerel.ipoetry.R
import tech.quamerel.ipoetry.model.CollectionBean
import tech.quamerel.ipoetry.model.EmptyBean
import tech.quamerel.ipoetry.model.PoemBean
import tech.quamerel.ipoetry.ui.annotation.AnnotationActivity
import tech.quamerel.ipoetry.ui.collection.CollectionActivity
import tech.quamerel.ipoetry.ui.explore.ExploreActivity
import tech.quamerel.ipoetry.ui.main.PageViewLayout
import data.repository.AuthorRepository
import data.repository.CollectionRepository
import data.repository.FavouriteRepository
import data.repository.HistoryViewModel
import data.repository.PoemRepository
import data.repository.ReportRepository
import data.repository.PoemSearchRepository

/** Every page this screen loads is a page of poems. */
private typealias ResponseBean = tech.quamerel.ipoetry.model.ResponseBean<PoemBean>

class PoemDetailActivity : BaseActivity(), PageViewLayout.ItemListener {

    // Inflated by initPageView from stub_content and null until then, which is why most calls on
    // it are null-safe.
    private var pageLayout: PageViewLayout? = null
    // Backs the pager and is passed to pageLayout.setItems after each change. Earlier neighbours
    // are inserted at its front, while later pages and neighbours are appended.
    private var poems: java.util.ArrayList<PoemBean>? = null
    private var poemId: String? = null
    private var authorId: String? = null
    private var collectionId: String? = null
    private var searchQuery: String? = null
    private var searchGenre: String? = null
    private var poemFilter: String? = null
    private var skeletonLoader: SkeletonLoader? = null
    // Set by onLoadingEnd so that repeated bottom pulls are dropped while one is pending. It is
    // cleared when a bottom load finishes or fails, or when there is no next page to ask for.
    private var loadingMore = false
    // The last page requested for the paged types. Each loader increments it before asking, so 0
    // means the next request fetches page 1, and onPageLoaded tests it for 1 to tell a reload from
    // an appended page.
    private var currentPage = 0
    // Pages loaded before the last reload from page 1, counted again if that reload fails
    private var pageBeforeRefresh = 0
    // Selects the source in every switch here. Values 2 to 6 are paged, 1 loads collection
    // neighbours by position, and any other value loads one poem by id.
    private var detailType = 0
    private var emptyContainer: ConstraintLayout? = null
    private var emptyIcon: android.widget.ImageView? = null
    private var emptyTitle: android.widget.TextView? = null
    private var emptyButton: android.widget.TextView? = null
    // Read only for type 1. It stays true until a loaded first poem has position 1.
    private var hasPrevious = false
    // Lets a bottom pull request more. Paged replies set it when a page holds at least 20 poems,
    // and the first neighbour load sets it when the reply holds at least 10.
    private var hasNext = false
    // With type 5, searches the user's favourites instead of all poems. A logout then closes the
    // screen rather than reloading.
    private var searchInFavourite = false

    // Must be assigned before any repository below is first read, or that read throws. Each
    // repository resolves the factory through Lazy.get on first use.
    lateinit var viewModelFactory: Lazy<AppViewModelFactory>

    // Like the repositories below, it is created on first use through ViewModelProvider, so it is
    // scoped to this activity and kept across configuration changes.
    private val poemViewModel: PoemRepository by lazy {
        ViewModelProvider(this, viewModelFactory.get())[PoemRepository::class.java]
    }

    private val favouriteViewModel: FavouriteRepository by lazy {
        ViewModelProvider(this, viewModelFactory.get())[FavouriteRepository::class.java]
    }

    // Unlike the private repositories, this is a public kotlin Lazy, so the report repository is
    // built only when some reader asks for its value.
    @JvmField val recommendViewModel: kotlin.Lazy<ReportRepository> = lazy {
        ViewModelProvider(this, viewModelFactory.get())[ReportRepository::class.java]
    }

    /** The HUD and the disposables of the report-reason request that MultiCallback (kind 5) makes. */
    fun showLoading(resId: Int) = showProgressDialog(resId)

    // Returns the same compositeDisposable that every loader in this class adds its requests to.
    fun scopeProvider() = compositeDisposable

    private val collectionViewModel: CollectionRepository by lazy {
        ViewModelProvider(this, viewModelFactory.get())[CollectionRepository::class.java]
    }

    private val userPoemViewModel: HistoryViewModel by lazy {
        ViewModelProvider(this, viewModelFactory.get())[HistoryViewModel::class.java]
    }

    private val searchViewModel: PoemSearchRepository by lazy {
        ViewModelProvider(this, viewModelFactory.get())[PoemSearchRepository::class.java]
    }

    private val authorViewModel: AuthorRepository by lazy {
        ViewModelProvider(this, viewModelFactory.get())[AuthorRepository::class.java]
    }

    // Registered while the activity is constructed, as the result API requires this before the
    // activity starts. onPoemTapped launches it, and results go to MultiCallback.
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiCallback(this, 5) as androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>)

    // The first read builds the loader over v_skeleton and shows it right away, and later reads
    // return that same loader. The !! holds because the branch above has just assigned the field.
    val skeletonView: SkeletonView
        get() {
            if (skeletonLoader == null) {
                val v = findViewById<View>(R.id.v_skeleton)
                val config = SkeletonLoader.Config(v)
                config.layoutId = R.layout.layout_main_skeleton
                val loader = SkeletonLoader(config)
                loader.showSkeleton()
                skeletonLoader = loader
            }
            return skeletonLoader!!
        }

    // Called by the pager on a top pull. Paged types record the old page count and reload from
    // page 1 by setting currentPage to 0, because each loader adds one before asking, and
    // onPageLoaded restores that count if the reload fails. Type 1 prepends earlier neighbours
    // instead, and any other type refetches the single poem.
    override fun onLoadingStart() {
        pageBeforeRefresh = currentPage
        when (detailType) {
            2 -> {
                currentPage = 0
                loadCollectionPoems()
            }
            3 -> {
                currentPage = 0
                loadUserPoemPage()
            }
            4 -> {
                currentPage = 0
                loadFavouritePage()
            }
            5 -> {
                currentPage = 0
                loadSearchPoems()
            }
            6 -> {
                currentPage = 0
                loadAuthorPoems()
            }
            1 -> {
                // Without earlier poems the top spinner still has to be reset, because no reply
                // will arrive to close it.
                if (hasPrevious) {
                    loadAdjacentPoems(-1)
                } else {
                    ToastUtils.showShort(R.string.toast_poem_detail_no_pre_page)
                    pageLayout?.resetTopLoadingLater()
                }
            }
            else -> loadSinglePoem()
        }
    }

    // Called on a bottom pull. Each branch without a next page clears loadingMore and resets the
    // bottom spinner itself, because no result handler will run to do it.
    override fun onLoadingEnd() {
        if (loadingMore) {
            return
        }
        loadingMore = true
        when (detailType) {
            2 -> {
                if (hasNext) {
                    loadCollectionPoems()
                } else {
                    ToastUtils.showShort(R.string.toast_poem_detail_no_next_page)
                    loadingMore = false
                    pageLayout?.resetBottomLoadingLater()
                }
            }
            3 -> {
                if (hasNext) {
                    loadUserPoemPage()
                } else {
                    ToastUtils.showShort(R.string.toast_poem_detail_no_next_page)
                    loadingMore = false
                    pageLayout?.resetBottomLoadingLater()
                }
            }
            4 -> {
                if (hasNext) {
                    loadFavouritePage()
                } else {
                    ToastUtils.showShort(R.string.toast_poem_detail_no_next_page)
                    loadingMore = false
                    pageLayout?.resetBottomLoadingLater()
                }
            }
            5 -> {
                if (hasNext) {
                    loadSearchPoems()
                } else {
                    ToastUtils.showShort(R.string.toast_poem_detail_no_next_page)
                    loadingMore = false
                    pageLayout?.resetBottomLoadingLater()
                }
            }
            6 -> {
                if (hasNext) {
                    loadAuthorPoems()
                } else {
                    ToastUtils.showShort(R.string.toast_poem_detail_no_next_page)
                    loadingMore = false
                    pageLayout?.resetBottomLoadingLater()
                }
            }
            1 -> {
                if (hasNext) {
                    loadAdjacentPoems(1)
                } else {
                    ToastUtils.showShort(R.string.toast_poem_detail_no_next_page)
                    loadingMore = false
                    pageLayout?.resetBottomLoadingLater()
                }
            }
            else -> {
                // For a single poem, the following poems come from fetchRelatedPoems, and
                // NextPoemCallback handles the reply instead of the companion handlers.
                poemViewModel.fetchRelatedPoems(poemId, compositeDisposable, NextPoemCallback(this))
            }
        }
    }

    // Handles the reply when the poem was already favourited. A failure marks the poem as not
    // favourited, and both outcomes post event kind 7 with the poem's favouriteHandleMsg on the
    // default EventBus.
    private class UnfavouriteCallback(private val poem: PoemBean) : ResultCallback<PoemBean> {
        override fun onNext(t: PoemBean) {
            // The current favourite state is kept as it is
            poem.favourited = poem.favourited
            ServiceLoaderHelper.dispatchEvent(7, poem.favouriteHandleMsg, EventBus.getDefault())
        }

        override fun onError(e: ApiException) {
            poem.favourited = false
            ServiceLoaderHelper.dispatchEvent(7, poem.favouriteHandleMsg, EventBus.getDefault())
        }
    }

    // Handles the reply when the poem was not favourited. A failure sets favourited to true before
    // the same event is posted.
    private class FavouriteCallback(private val poem: PoemBean) : ResultCallback<PoemBean> {
        override fun onNext(t: PoemBean) {
            // The current favourite state is kept as it is
            poem.favourited = poem.favourited
            ServiceLoaderHelper.dispatchEvent(7, poem.favouriteHandleMsg, EventBus.getDefault())
        }

        override fun onError(e: ApiException) {
            poem.favourited = true
            ServiceLoaderHelper.dispatchEvent(7, poem.favouriteHandleMsg, EventBus.getDefault())
        }
    }

    // A ViewStub can be inflated only once, so the null check on pageLayout guards the repeated
    // calls from the load handlers. The pager is put in detail mode and reports its events to this
    // activity.
    fun initPageView() {
        if (pageLayout == null) {
            val viewStub = findViewById<ViewStub>(R.id.stub_content)
            viewStub.inflate()
            pageLayout = findViewById<PageViewLayout>(R.id.pv_main_container)
            pageLayout!!.setInDetail(true)
            pageLayout!!.setListener(this)
        }
    }

    // Opens ShareActivity with the poem and is_more set, through launcher so that its result
    // reaches MultiCallback. A null poem is ignored.
    override fun onPoemTapped(poem: PoemBean?) {
        if (poem == null) {
            return
        }
        val intent = Intent(this, tech.quamerel.ipoetry.ui.share.ShareActivity::class.java)
        intent.putExtra("is_more", true)
        intent.putExtra("share_data", poem)
        launcher.launch(intent)
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        poems = java.util.ArrayList()
        val intent = intent
        poemId = intent.getStringExtra("poem_id")
        detailType = intent.getIntExtra("detail_type", 0)
        authorId = intent.getStringExtra("author_id")
        collectionId = intent.getStringExtra("collection_id")
        searchQuery = intent.getStringExtra("search_query")
        searchGenre = intent.getStringExtra("search_genre")
        poemFilter = intent.getStringExtra("poem_filter")
        searchInFavourite = intent.getBooleanExtra("search_in_favourite", false)

        // A saved list takes priority over the intent, so a recreated screen shows the same poems,
        // index and paging flags without a new request.
        if (savedInstanceState != null && savedInstanceState.containsKey("poem_list")) {
            val restoredIndex = savedInstanceState.getInt("index", 0)
            val restoredPoems = savedInstanceState.getParcelableArrayList<PoemBean>("poem_list")
            currentPage = savedInstanceState.getInt("current_page", 0)
            hasPrevious = savedInstanceState.getBoolean("has_pre", false)
            hasNext = savedInstanceState.getBoolean("has_next", false)
            poems!!.addAll(restoredPoems!!)
            initPageView()
            pageLayout!!.setCurrentIndex(restoredIndex)
            pageLayout!!.setItems(poems)
        } else {
            when (detailType) {
                // Paged types open on a list the launching screen has already loaded. current_page
                // and has_next continue its paging, so when more exist the next page is requested
                // at once.
                2, 3, 4, 5, 6 -> {
                    currentPage = intent.getIntExtra("current_page", 0)
                    hasNext = intent.getBooleanExtra("has_next", false)
                    val initialIndex = intent.getIntExtra("current_index", 0)
                    // The launching screen must fill poemList before starting this screen with
                    // types 2 to 6, or this throws. It is cleared right away so the list is not
                    // kept in the companion object.
                    poems!!.addAll(poemList!!)
                    poemList = null
                    initPageView()
                    pageLayout?.setCurrentIndex(initialIndex)
                    pageLayout?.setItems(poems)
                    if (hasNext) {
                        // Type 5 reaches else, because 2, 3, 4 and 6 are listed.
                        when (detailType) {
                            2 -> loadCollectionPoems()
                            3 -> loadUserPoemPage()
                            4 -> loadFavouritePage()
                            6 -> loadAuthorPoems()
                            else -> loadSearchPoems()
                        }
                    }
                }
                // Type 1 asks for the neighbours of the poem in poem_id, and the skeleton covers
                // the screen until the reply arrives.
                1 -> {
                    skeletonView.showSkeleton()
                    loadAdjacentPoems(0)
                }
                else -> {
                    skeletonView.showSkeleton()
                    loadSinglePoem()
                }
            }
        }
        val backIcon = findViewById<android.widget.ImageView>(R.id.iv_action_bar_back)
        backIcon.onClick { finish() }
    }

    // Only a non-empty list is saved. Otherwise the key is absent, and onCreate starts again from
    // the intent.
    protected override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (poems != null && poems!!.isNotEmpty()) {
            outState.putParcelableArrayList("poem_list", poems)
            outState.putInt("index", pageLayout!!.currentIndex)
            outState.putInt("current_page", currentPage)
            outState.putBoolean("has_pre", hasPrevious)
            outState.putBoolean("has_next", hasNext)
        }
    }

    // Loads collection poems around an anchor. Direction 0 asks around poemId and clears both
    // flags, 1 asks after the last loaded poem's position, and -1 asks before the first one's, so
    // at most one anchor argument is non-null per call. For example, with loaded positions 11 to
    // 20, a bottom pull passes afterPos 20 and a top pull passes beforePos 11. collection_id must
    // be in the intent, or the !! throws.
    private fun loadAdjacentPoems(direction: Int) {
        if (direction == 0) {
            hasPrevious = false
            hasNext = false
        }
        val afterPos = if (direction == 1 && !poems.isNullOrEmpty()) poems!![poems!!.size - 1].position else null
        val beforePos = if (direction == -1 && !poems.isNullOrEmpty()) poems!![0].position else null
        val afterId = if (direction == 0) poemId else null
        collectionViewModel.fetchCollectionPoems(collectionId!!, afterId, beforePos, afterPos, compositeDisposable, object : ResultCallback<Any> {
            override fun onNext(t: Any) {
                onPoemListLoaded(this@PoemDetailActivity, direction, true, t as List<PoemBean>)
            }

            override fun onError(e: ApiException) {
                onPoemListLoaded(this@PoemDetailActivity, direction, false, null as List<PoemBean>?)
            }
        })
    }

    // Replaces the list with the one poem for poemId, which must be in the intent. A failure hides
    // the skeleton and asks for the empty state in its retry variant.
    private fun loadSinglePoem() {
        poemViewModel.fetchPoemDetail(poemId!!, compositeDisposable, object : ResultCallback<PoemBean> {
            override fun onNext(t: PoemBean) {
                skeletonLoader?.hideSkeleton()
                poems?.clear()
                poems?.add(t)
                initPageView()
                pageLayout?.resetTopLoadingLater()
                pageLayout?.setCurrentIndex(0)
                pageLayout?.setItems(poems)
            }

            override fun onError(e: ApiException) {
                pageLayout?.resetTopLoadingLater()
                skeletonLoader?.hideSkeleton()
                showEmptyState(true)
            }
        })
    }

    // Increments currentPage before the request, so the page asked for is the one onPageLoaded
    // sees. After a top pull, this requests page 1. poemFilter is passed as the intent gave it,
    // possibly null.
    private fun loadCollectionPoems() {
        currentPage++
        collectionViewModel.fetchCollection(collectionId!!, poemFilter, currentPage, compositeDisposable, object : ResultCallback<ResponseBean> {
            override fun onNext(t: ResponseBean) {
                onPageLoaded(this@PoemDetailActivity, true, t)
            }

            override fun onError(e: ApiException) {
                onPageLoaded(this@PoemDetailActivity, false, null as ResponseBean?)
            }
        })
    }

    // A missing query is sent as an empty string. The favourite search takes no genre, and the
    // general search passes searchGenre as given.
    private fun loadSearchPoems() {
        currentPage++
        val query = if (searchQuery == null) "" else searchQuery!!
        if (searchInFavourite) {
            favouriteViewModel.searchFavouritePoems(query, currentPage, compositeDisposable, object : ResultCallback<ResponseBean> {
                override fun onNext(t: ResponseBean) {
                    onPageLoaded(this@PoemDetailActivity, true, t)
                }

                override fun onError(e: ApiException) {
                    onPageLoaded(this@PoemDetailActivity, false, null as ResponseBean?)
                }
            })
        } else {
            searchViewModel.searchPoems(query, searchGenre, currentPage, compositeDisposable, object : ResultCallback<ResponseBean> {
                override fun onNext(t: ResponseBean) {
                    onPageLoaded(this@PoemDetailActivity, true, t)
                }

                override fun onError(e: ApiException) {
                    onPageLoaded(this@PoemDetailActivity, false, null as ResponseBean?)
                }
            })
        }
    }

    // Pages the same way as loadCollectionPoems, keyed by authorId, which must be in the intent.
    private fun loadAuthorPoems() {
        currentPage++
        authorViewModel.fetchAuthorPoems(authorId!!, poemFilter, currentPage, compositeDisposable, object : ResultCallback<ResponseBean> {
            override fun onNext(t: ResponseBean) {
                onPageLoaded(this@PoemDetailActivity, true, t)
            }

            override fun onError(e: ApiException) {
                onPageLoaded(this@PoemDetailActivity, false, null as ResponseBean?)
            }
        })
    }

    // Pages through the favourite repository's likePoem, keyed only by the page number.
    private fun loadFavouritePage() {
        currentPage++
        favouriteViewModel.likePoem(currentPage, compositeDisposable, object : ResultCallback<ResponseBean> {
            override fun onNext(t: ResponseBean) {
                onPageLoaded(this@PoemDetailActivity, true, t)
            }

            override fun onError(e: ApiException) {
                onPageLoaded(this@PoemDetailActivity, false, null as ResponseBean?)
            }
        })
    }

    // Pages through the history repository, keyed only by the page number.
    private fun loadUserPoemPage() {
        currentPage++
        userPoemViewModel.fetchHistory(currentPage, compositeDisposable, object : ResultCallback<ResponseBean> {
            override fun onNext(t: ResponseBean) {
                onPageLoaded(this@PoemDetailActivity, true, t)
            }

            override fun onError(e: ApiException) {
                onPageLoaded(this@PoemDetailActivity, false, null as ResponseBean?)
            }
        })
    }

    // Called when the pager shows a poem. Moving to a different poem posts event kind 6 first, and
    // poemId then follows the visible poem, which reloads and onPageLoaded use to keep the index
    // on it.
    override fun onPoemOpened(poem: PoemBean) {
        if (poemId != poem.id) {
            ServiceLoaderHelper.dispatchEvent(6, null, EventBus.getDefault())
        }
        poemId = poem.id
        // A poem with an id and tmplType 0 is fetched first and advances only after a successful
        // reply, while a failed fetch does nothing. Other poems advance at once.
        if (!poem.id.isNullOrEmpty() && poem.tmplType == 0) {
            poemViewModel.fetchPoem(poem.id!!, compositeDisposable, object : ResultCallback<Any> {
                override fun onNext(t: Any) {
                    advanceIfCurrent(poem)
                }

                override fun onError(e: ApiException) {
                }
            })
        } else {
            advanceIfCurrent(poem)
        }
    }

    // When the shown poem is the last one loaded, starts a bottom load as if the user had pulled,
    // so more poems are requested before the end. The loadingMore guard in onLoadingEnd drops this
    // call if a load is already pending.
    private fun advanceIfCurrent(poem: PoemBean) {
        if (!poems.isNullOrEmpty()) {
            val lastPoem = poems!![poems!!.size - 1]
            if (lastPoem.id == poem.id) {
                onLoadingEnd()
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_poem_detail

    // Hands the poem to ShareManager.share. A null poem is ignored.
    override fun onPoemCollected(poem: PoemBean?) {
        if (poem == null) {
            return
        }
        ShareManager.share(this, poem)
    }

    // Opens CollectionActivity only when the poem has collections and both the chosen collection
    // and the poem have ids. The local collectionId and poemId shadow the fields of the same
    // names, which stay unchanged, and the collections are copied into an ArrayList because the
    // extra needs one.
    override fun onPoemAddedToCollection(poem: PoemBean?, collection: CollectionBean?) {
        val collections = poem?.collections
        if (collections.isNullOrEmpty()) {
            return
        }
        val collectionId = collection?.id
        if (collectionId.isNullOrEmpty()) {
            return
        }
        val poemId = poem?.id
        if (poemId.isNullOrEmpty()) {
            return
        }
        val intent = Intent(this, CollectionActivity::class.java)
        intent.putExtra("collection_id", collectionId)
        intent.putExtra("collection_poem_id", poemId)
        intent.putParcelableArrayListExtra("collection_list", java.util.ArrayList(collections))
        startActivity(intent)
        overridePendingTransition(0, 0)
    }

    override fun isSwipeBackEnabled(): Boolean = true

    override fun isAnnotation(): Boolean = true

    override fun isAnnotationTheme(): Boolean = false

    // Opens AnnotationActivity with the poem. A null poem is ignored.
    override fun onPoemShared(poem: PoemBean?) {
        if (poem == null) {
            return
        }
        val intent = Intent(this, AnnotationActivity::class.java)
        intent.putExtra("annotation_data", poem)
        startActivity(intent)
        overridePendingTransition(0, 0)
    }

    override fun onPageSwiped() {
        val intent = Intent(this, ExploreActivity::class.java)
        startActivity(intent)
        overridePendingTransition(0, 0)
    }

    // Reloads the current source from its start after a login change, and also from the empty
    // view's retry button. History and favourites, and a search inside favourites, close the
    // screen when the stored uid or token is missing or empty. Type 1 reloads around poemId, and
    // the fallback type refetches the single poem.
    override fun onLoginStateChanged() {
        pageBeforeRefresh = currentPage
        when (detailType) {
            2 -> {
                currentPage = 0
                loadCollectionPoems()
            }
            3 -> {
                val uid = PreferenceManager.getInstance().getString("uid")
                val token = PreferenceManager.getInstance().getString("token")
                if (uid.isNullOrEmpty() || token.isNullOrEmpty()) {
                    finish()
                } else {
                    currentPage = 0
                    loadUserPoemPage()
                }
            }
            4 -> {
                val uid = PreferenceManager.getInstance().getString("uid")
                val token = PreferenceManager.getInstance().getString("token")
                if (uid.isNullOrEmpty() || token.isNullOrEmpty()) {
                    finish()
                } else {
                    currentPage = 0
                    loadFavouritePage()
                }
            }
            5 -> {
                val uid = PreferenceManager.getInstance().getString("uid")
                val token = PreferenceManager.getInstance().getString("token")
                val isGuest = uid.isNullOrEmpty() || token.isNullOrEmpty()
                if (isGuest && searchInFavourite) {
                    finish()
                } else {
                    currentPage = 0
                    loadSearchPoems()
                }
            }
            6 -> {
                currentPage = 0
                loadAuthorPoems()
            }
            1 -> loadAdjacentPoems(0)
            else -> loadSinglePoem()
        }
    }

    // Toggles the favourite on the same PoemBean the pager shows. A favourited poem goes through
    // fetchPoem with UnfavouriteCallback, and any other state, null included, goes through
    // fetchPoemDetail with FavouriteCallback.
    override fun onPoemLiked(poem: PoemBean?) {
        if (poem == null) {
            return
        }
        val pid = poem.id
        if (pid.isNullOrEmpty()) {
            return
        }
        if (poem.favourited == true) {
            favouriteViewModel.fetchPoem(pid, compositeDisposable, UnfavouriteCallback(poem))
        } else {
            favouriteViewModel.fetchPoemDetail(pid, compositeDisposable, FavouriteCallback(poem))
        }
    }

    // Branches on the ordinal of the event type, so reordering that enum changes which branch
    // runs. Ordinal 8 closes the screen for types 3 and 4, 12 and 13 go to the pager's
    // refreshItems and recycleItems, 9 reloads as onLoginStateChanged does, and other ordinals are
    // ignored.
    override fun handleEvent(config: ConfigEvent) {
        when (config.type.ordinal) {
            8 -> {
                if (detailType == 4 || detailType == 3) {
                    finish()
                }
            }
            12 -> pageLayout?.refreshItems()
            13 -> pageLayout?.recycleItems()
            9 -> onLoginStateChanged()
        }
    }

    companion object {
        // Poems handed over by the launching screen; taken over and cleared in onCreate
        @JvmField
        var poemList: java.util.ArrayList<PoemBean>? = null

        /**
         * Handles the reply for every paged loader and reads activity.currentPage to decide what
         * to do. Page 1 replaces the list and later pages append to it.
         */
        internal fun onPageLoaded(activity: PoemDetailActivity, success: Boolean, response: ResponseBean?) {
            if (success) {
                // Any page that comes back ends the bottom load in progress, as does a failure.
                activity.loadingMore = false
                when (activity.currentPage) {
                    1 -> {
                        activity.pageLayout?.resetTopLoadingLater()
                        activity.poems?.clear()
                        if (response?.data.isNullOrEmpty()) {
                            activity.hasNext = false
                            activity.pageLayout?.setVisibility(View.GONE)
                            // An empty first page hides the pager and asks for the empty state
                            // without a retry button.
                            activity.showEmptyState(false)
                        } else {
                            activity.poems?.addAll(response!!.data!!)
                            activity.initPageView()
                            activity.pageLayout?.setVisibility(View.VISIBLE)
                            // showEmptyState hides the empty view when the list has poems, so this
                            // clears one left by an earlier empty reply.
                            activity.showEmptyState(false)
                            // If poemId occurs more than once the last match wins, and with no
                            // match the pager keeps its index.
                            val currentPoems = activity.poems?.filter { it.id == activity.poemId }
                            if (!currentPoems.isNullOrEmpty()) {
                                activity.pageLayout?.setCurrentIndex(activity.poems!!.indexOf(currentPoems.last()))
                            }
                            activity.pageLayout?.setItems(activity.poems)
                            // A full page means more may follow. For example, 20 poems give true
                            // and 13 give false, so a full last page is followed by one empty
                            // request that clears the flag.
                            activity.hasNext = response!!.data!!.size >= 20
                        }
                    }
                    else -> {
                        activity.pageLayout?.resetBottomLoadingLater()
                        if (response?.data.isNullOrEmpty()) {
                            activity.hasNext = false
                        } else {
                            activity.poems?.addAll(response!!.data!!)
                            activity.pageLayout?.setItems(activity.poems!!)
                            activity.hasNext = response!!.data!!.size >= 20
                        }
                    }
                }
            } else {
                activity.loadingMore = false
                if (activity.currentPage == 1) {
                    activity.pageLayout?.resetTopLoadingLater()
                } else {
                    activity.pageLayout?.resetBottomLoadingLater()
                }
                // Gives the failed page back, so the next pull asks for the same page again. For
                // example, if page 3 fails, currentPage drops from 3 to 2 and the next pull
                // requests 3.
                activity.currentPage--
                // A failed page 1 keeps the count of the pages still shown, so the next load
                // follows them instead of fetching page 1 again and replacing them.
                if (activity.currentPage == 0) {
                    // For example, after four pages a top pull sets pageBeforeRefresh to 4 and
                    // currentPage to 1. A failure drops it to 0 and it is reset to 4, so the next
                    // bottom pull requests page 5.
                    activity.currentPage = activity.pageBeforeRefresh
                }
            }
        }

        /**
         * Handles the replies of loadAdjacentPoems, with direction as that request used it. On
         * success the list is changed, and on failure only spinners, the skeleton and the empty
         * state are.
         */
        internal fun onPoemListLoaded(activity: PoemDetailActivity, direction: Int, success: Boolean, poems: List<PoemBean>?) {
            if (success) {
                when (direction) {
                    -1 -> {
                        activity.pageLayout?.resetTopLoadingLater()
                        if (poems.isNullOrEmpty()) {
                            activity.hasPrevious = false
                        } else {
                            // Prepending shifts every loaded poem down by the new count, so the
                            // index moves by that count to keep the same poem on screen. At index
                            // 2 with 10 new poems, it becomes 12.
                            val currentIndex = activity.pageLayout?.currentIndex
                            if (currentIndex != null) {
                                activity.pageLayout?.setCurrentIndex(poems.size + currentIndex)
                            }
                            // Reaching position 1 means nothing lies before the list.
                            activity.hasPrevious = poems[0].position != 1
                            activity.poems?.addAll(0, poems)
                            activity.pageLayout?.setItems(activity.poems!!)
                        }
                    }
                    0 -> {
                        activity.skeletonLoader?.hideSkeleton()
                        if (poems.isNullOrEmpty()) {
                            activity.pageLayout?.setVisibility(View.GONE)
                            activity.showEmptyState(false)
                        } else {
                            activity.poems?.clear()
                            val firstPos = poems[0].position
                            // A null position still counts as having earlier poems.
                            activity.hasPrevious = !(firstPos != null && firstPos == 1)
                            // The first load judges a next page by 10 poems, while later bottom
                            // loads judge by 20.
                            activity.hasNext = poems.size >= 10
                            activity.poems?.addAll(poems)
                            activity.initPageView()
                            activity.pageLayout?.setVisibility(View.VISIBLE)
                            activity.showEmptyState(false)
                            val currentPoems = activity.poems?.filter { it.id == activity.poemId }
                            if (!currentPoems.isNullOrEmpty()) {
                                activity.pageLayout?.setCurrentIndex(activity.poems!!.indexOf(currentPoems.last()))
                            }
                            activity.pageLayout?.setItems(activity.poems)
                        }
                    }
                    else -> {
                        activity.loadingMore = false
                        activity.pageLayout?.resetBottomLoadingLater()
                        if (poems.isNullOrEmpty()) {
                            activity.hasNext = false
                        } else {
                            activity.hasNext = poems.size >= 20
                            activity.poems?.addAll(poems)
                            activity.pageLayout?.setItems(activity.poems!!)
                        }
                    }
                }
            } else {
                // A failed top load only closes the spinner, so the list and both flags stay as
                // they were.
                when (direction) {
                    -1 -> activity.pageLayout?.resetTopLoadingLater()
                    0 -> {
                        activity.loadingMore = false
                        activity.skeletonLoader?.hideSkeleton()
                        // A failed first load asks for the empty state with retry, which appears
                        // only while the list is still empty.
                        activity.showEmptyState(true)
                    }
                    else -> {
                        activity.loadingMore = false
                        activity.pageLayout?.resetBottomLoadingLater()
                    }
                }
            }
        }
    }

    // Shows the empty view only when the list is empty, and otherwise hides it. The stub is
    // inflated on first need, and its button hides the view, shows the skeleton and reloads
    // through onLoginStateChanged, so a retry goes through the same login checks.
    // EmptyBean.checkEmpty picks the tip, button text and icon from haveRetry, and missing button
    // text hides the button.
    private fun showEmptyState(haveRetry: Boolean) {
        if (poems.isNullOrEmpty()) {
            if (emptyContainer == null) {
                val viewStub = findViewById<ViewStub>(R.id.stub_empty)
                viewStub.inflate()
                emptyContainer = findViewById<ConstraintLayout>(R.id.cl_empty_container)
                emptyIcon = findViewById<android.widget.ImageView>(R.id.iv_empty_icon)
                emptyTitle = findViewById<android.widget.TextView>(R.id.tv_empty_title)
                emptyButton = findViewById<android.widget.TextView>(R.id.tv_empty_button)
                emptyButton?.onClick {
                    emptyContainer?.setVisibility(View.GONE)
                    skeletonView.showSkeleton()
                    onLoginStateChanged()
                }
            }
            val empty = EmptyBean()
            empty.checkEmpty(haveRetry)
            emptyContainer?.setVisibility(View.VISIBLE)
            emptyTitle?.text = empty.tipString
            val btnText = empty.buttonString
            if (btnText.isNullOrEmpty()) {
                emptyButton?.setVisibility(View.GONE)
            } else {
                emptyButton?.setVisibility(View.VISIBLE)
                emptyButton?.text = empty.buttonString
            }
            // checkEmpty must have set an icon, or the !! throws.
            emptyIcon?.setImageResource(empty.icon!!)
        } else {
            emptyContainer?.setVisibility(View.GONE)
        }
    }
}
