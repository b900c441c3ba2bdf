/*
 * Runs a poem search screen that searches either all poems (with an optional genre filter) or only
 * the user's favourites, chosen by a boolean extra set in start(). Each text change in the search
 * bar updates the query, clears the genre and posts a delayed task, while a margin animation
 * widens or narrows the search bar and shows or hides the filter button. reload() resets paging
 * and shows a skeleton, then loadPage() requests the next page and fills the shared items list
 * that the MultiTypeAdapter renders. The pull-to-refresh and load-more listeners, the filter
 * result and config events all lead back into reload() or loadPage(). Tapping a poem hands the
 * current poem list and paging state to the detail screen.
 */
package tech.quamerel.ipoetry.ui.search

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import ui.base.BaseActivity
import callback.SearchResultCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import data.repository.PoemRepository
import data.repository.PoemSearchRepository
import app.layout.EmptyViewBinder
import event.ConfigEvent
import app.flow.setOnSafeClick
import dagger.Lazy
import java.lang.ref.WeakReference
import java.util.Timer
import javax.inject.Inject
import tech.quamerel.ipoetry.model.FooterBean
import app.network.ApiException
import app.network.ResultCallback
import binder.PoemViewBinder
import searchlist.SearchBarFocusTask
import ui.search.SearchFooterAdapter
import ui.skeleton.SkeletonScreen
import app.poem.ui.WeakTaskRunnable
import tech.quamerel.ipoetry.R
import tech.quamerel.ipoetry.model.EmptyBean
import tech.quamerel.ipoetry.model.PoemBean
import tech.quamerel.ipoetry.ui.auth.LoginActivity
import tech.quamerel.ipoetry.ui.poem.PoemDetailActivity
import util.DensityUtils
import util.PreferenceManager
import viewer.ForwardingCallback
import viewer.ForwardingHandler
import app.inject.AppViewModelFactory

/** Every page this screen searches is a page of poems. */
private typealias ResponseBean = tech.quamerel.ipoetry.model.ResponseBean<PoemBean>

/**
 * Acts as the listener for poem clicks and empty-view clicks coming from the adapter's binders, so
 * both binders are built with this activity.
 */
class SearchActivity : BaseActivity(),
    PoemViewBinder.PoemActionListener,
    EmptyViewBinder.EmptyActionListener {

    // region Constants
    companion object Launcher {
        private const val EXTRA_SEARCH_IN_FAVOURITE = "detail_type"
        private const val EXTRA_DETAIL_TYPE = "detail_type"
        private const val EXTRA_IN_FAVOURITE = "search_in_favourite"
        private const val EXTRA_POEM_ID = "poem_id"
        private const val EXTRA_CURRENT_INDEX = "current_index"
        private const val EXTRA_CURRENT_PAGE = "current_page"
        private const val EXTRA_HAS_NEXT = "has_next"
        private const val EXTRA_SEARCH_QUERY = "search_query"
        private const val EXTRA_SEARCH_GENRE = "search_genre"
        private const val EXTRA_GENRE = "genre"

        /**
         * Passed to the detail screen under EXTRA_DETAIL_TYPE in onPoemClick.
         */
        private const val DETAIL_TYPE_SEARCH = 5

        private const val ANIMATION_DURATION = 250L
        /**
         * Used as the search bar's larger end margin (hiddenMargin), converted to pixels on first
         * use.
         */
        private const val ITEM_HEIGHT_DP = 73f
        private const val SHOWN_MARGIN_END_DP = 20f
        private const val PRESENT_ENTER_ANIM = R.anim.anim_activity_present
        private const val PRESENT_EXIT_ANIM = R.anim.anim_activity_silent
        private const val DISMISS_ENTER_ANIM = R.anim.anim_activity_silent
        private const val DISMISS_EXIT_ANIM = R.anim.anim_activity_dismiss

        // The companion itself, under the names the Java callers read it by.
        @JvmField
        val launcher: Launcher = this
        @JvmField
        val LAUNCHER: Launcher = this

        /**
         * Opens the screen with the present transition; the flag is read back in onCreate under
         * the same key, with false as the default.
         */
        @JvmStatic
        fun start(activity: Activity, searchInFavourite: Boolean) {
            val intent = Intent(activity, SearchActivity::class.java)
            intent.putExtra(EXTRA_SEARCH_IN_FAVOURITE, searchInFavourite)
            activity.startActivity(intent)
            activity.overridePendingTransition(PRESENT_ENTER_ANIM, PRESENT_EXIT_ANIM)
        }
    }
    // endregion

    private val shownMarginLazy = lazy { DensityUtils.dpToPx(SHOWN_MARGIN_END_DP) }
    // Both margins are converted to pixels lazily and cached, so every animation compares against
    // the same pixel values.
    private val hiddenMarginLazy = lazy { DensityUtils.dpToPx(ITEM_HEIGHT_DP) }

    private val shownMargin: Int by shownMarginLazy
    private val hiddenMargin: Int by hiddenMarginLazy

    // region View References
    lateinit var mSearchBarView: SearchBarView
    private lateinit var mFilterView: LinearLayout
    private lateinit var mFilterTitleView: TextView
    private lateinit var mFilterIconView: ImageView
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    // endregion

    // region State
    private var skeleton: SkeletonScreen? = null
    // The adapter and the items list are created in onCreate and share one list, so loadPage only
    // mutates items and then calls notifyDataSetChanged.
    private var adapter: MultiTypeAdapter? = null
    private var items: ArrayList<Any>? = null
    // Created once by getEmptyBean, so the instance that is added is also the one later found with
    // contains().
    private var emptyBean: EmptyBean? = null
    // Reused for every first page, so at most one FooterBean instance exists for the activity.
    private var footerBean: FooterBean? = null
    // The number of the last page requested; 0 means nothing is loaded, loadPage raises it before
    // each request and the error callbacks lower it again.
    @JvmField
    var page = 0
    // True when the last page returned at least 20 poems; it drives setNoMoreData and is passed on
    // to the detail screen.
    private var hasNextPage = false
    // Each animation is built once by its getter; the text listener checks their isAnimating flags
    // to avoid restarting a run that is already in progress.
    private var showAnimation: MarginAnimation? = null
    private var hideAnimation: MarginAnimation? = null
    private var searchInFavourite = false
    private var query: String? = null
    @JvmField
    var genre: String? = null
    // Holds the search bar's current end margin in pixels, written on every animation frame; it
    // starts at shownMargin, so the lazy conversion runs when the activity is constructed.
    private var currentMargin = shownMargin
    // endregion

    @Inject
    lateinit var viewModelFactory: Lazy<AppViewModelFactory>

    override fun getLayoutResId() = R.layout.activity_search

    // Reacts to three event types by their ordinal; for ordinal 8 the favourites screen closes
    // itself, while the general search reloads.
    override fun handleEvent(event: ConfigEvent) {
        when (event.type.ordinal) {
            7 -> reload()
            8 -> if (searchInFavourite) finish() else reload()
            9 -> reload()
        }
    }

    override fun isAnnotation() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be read before the listeners and the first reload, because it decides which
        // repository and which animation path are used.
        searchInFavourite = intent.getBooleanExtra(EXTRA_SEARCH_IN_FAVOURITE, false)

        // region Initialize Views
        mSearchBarView = findViewById(R.id.v_action_bar_search)
        mSearchBarView.searchInput.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
        // Runs once after 200 ms on a java.util.Timer thread, after the input has already
        // requested focus here.
        Timer().schedule(SearchBarFocusTask(mSearchBarView), 200)
        mFilterView = findViewById(R.id.ll_action_bar_filter)
        mFilterTitleView = findViewById(R.id.tv_search_filter_title)
        mFilterIconView = findViewById(R.id.iv_search_filter_icon)
        mRefreshLayout = findViewById(R.id.v_refresh)
        mRecyclerView = findViewById(R.id.rv_search)
        // endregion

        // region RecyclerView Setup
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // A new query always drops the current genre, so any filter result applies only to the
        // text it was chosen for.
        mSearchBarView.setOnTextChangeListener(object : SearchBarView.OnTextChangeListener {
            override fun onSearchTextChanged(text: String) {
                query = text
                genre = null
                // The runnable receives only a weak reference, so the pending 300 ms post does not
                // hold on to the activity.
                WeakReference(this@SearchActivity).apply {
                    Handler(Looper.getMainLooper()).postDelayed(WeakTaskRunnable(this, 2), 300)
                }
                // In favourites mode the filter button is not used, so the colour update and the
                // margin animation are skipped.
                if (searchInFavourite) return
                updateFilterColor()
                if (text.isNotEmpty()) {
                    // Non-empty text animates the margin from shownMargin to hiddenMargin; it
                    // returns early if that run is in progress or the margin is already there, and
                    // otherwise clears the hide animation's flag so that a later empty text can
                    // start it again.
                    if (getShowAnimation().isAnimating || currentMargin == hiddenMargin) return
                    hideAnimation?.isAnimating = false
                    mSearchBarView.startAnimation(getShowAnimation())
                } else {
                    if (getHideAnimation().isAnimating || currentMargin == shownMargin) return
                    showAnimation?.isAnimating = false
                    mSearchBarView.startAnimation(getHideAnimation())
                }
            }
        })
        // Hide keyboard on scroll
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the start of a user drag hides the keyboard; programmatic scrolls and
                // flings do not trigger it.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mSearchBarView.hideKeyboard()
                }
            }
        })
        // endregion

        // region Filter Button Setup
        mFilterView.setOnSafeClick {
            mSearchBarView.hideKeyboard()
            // Passes the current genre so the filter screen can preselect it; the result comes
            // back through filterLauncher, and overridePendingTransition(0, 0) turns off the
            // transition animation.
            filterLauncher.launch(Intent(this, FilterActivity::class.java).apply {
                putExtra(EXTRA_GENRE, genre)
            })
            overridePendingTransition(0, 0)
        }
        // endregion

        // region Refresh Setup
        findViewById<ImageView>(R.id.iv_action_bar_back).setOnSafeClick {
            mSearchBarView.hideKeyboard()
            finish()
        }
        // Refresh and load-more are routed through forwarding objects that hold this activity,
        // instead of lambdas written here.
        mRefreshLayout.setOnRefreshListener(ForwardingCallback(this, 6))
        mRefreshLayout.setOnLoadMoreListener(ForwardingHandler(this, 5))
        // endregion

        // region Adapter Setup
        items = arrayListOf()
        // Each row type maps to one binder: poems, the single empty/error row, and the footer
        // added for non-members.
        adapter = MultiTypeAdapter().apply {
            register(PoemBean::class.java, PoemViewBinder(this@SearchActivity))
            register(EmptyBean::class.java, EmptyViewBinder(this@SearchActivity))
            register(FooterBean::class.java, SearchFooterAdapter())
            // Assigns the same list object, not a copy, so later changes to items are what the
            // adapter renders.
            items = this@SearchActivity.items!!
        }
        mRecyclerView.adapter = adapter
        // endregion

        // region Initial Load
        reload()
        // endregion
    }

    // Created on first access, so viewModelFactory must already be injected by then; each
    // repository is only created when its search mode first loads a page.
    private val searchViewModelLazy = lazy {
        ViewModelProvider(this, viewModelFactory.get()).get(PoemSearchRepository::class.java)
    }
    private val searchViewModel: PoemSearchRepository by searchViewModelLazy

    private val favouriteSearchViewModelLazy = lazy {
        ViewModelProvider(this, viewModelFactory.get()).get(PoemRepository::class.java)
    }
    private val favouriteSearchViewModel: PoemRepository by favouriteSearchViewModelLazy

    // Starts a search again from page 0: it clears the rows, shows the skeleton over the list and
    // requests the first page.
    fun reload() {
        page = 0
        items?.clear()
        // Load-more is re-enabled here because the non-member branch in loadPage turns it off
        // after the first page.
        mRefreshLayout.setEnableLoadMore(true)

        // The skeleton is built once around the list and adapter, then shown again on every
        // reload; the page callbacks hide it when page 1 succeeds or fails.
        if (skeleton == null) {
            skeleton = SkeletonScreen.SkeletonScreenBuilder(mRecyclerView).apply {
                adapter = this@SearchActivity.adapter
                layoutResId = R.layout.layout_poem_skeleton
            }.build()
        }
        skeleton!!.show()

        loadPage()
    }

    // Requests the next page for the current query and appends it to items; the callbacks finish
    // whichever refresh or load-more indicator is active and set the no-more-data state.
    fun loadPage() {
        // With an empty or null query nothing is requested: paging is reset, the list is emptied
        // and any indicator that is running is stopped, so clearing the text shows a blank list.
        if (query.isNullOrEmpty()) {
            page = 0
            hasNextPage = false
            items?.clear()
            skeleton?.hide()
            adapter?.notifyDataSetChanged()
            if (mRefreshLayout.isRefreshing) {
                mRefreshLayout.finishRefresh()
            }
            else if (mRefreshLayout.isLoading) {
                mRefreshLayout.finishLoadMore(true)
            }
            return
        }

        // The page number is raised before the request, so page == 1 in the callbacks marks the
        // first page of a new search.
        page++
        if (searchInFavourite) {
            favouriteSearchViewModel.fetchRelatedPoems(
                query ?: "", page, compositeDisposable,
                object : ResultCallback<ResponseBean> {
                    override fun onNext(bean: ResponseBean?) {
                        // On the first page any old rows, including an empty row, are dropped only
                        // once data arrives, so the skeleton covers the wait.
                        if (page == 1) {
                            items?.clear()
                            skeleton?.hide()
                        }
                        if (mRefreshLayout.isRefreshing) {
                            mRefreshLayout.finishRefresh()
                        }
                        else if (mRefreshLayout.isLoading) {
                            mRefreshLayout.finishLoadMore(true)
                        }

                        val poems = bean?.data
                        // A full page of at least 20 poems counts as a sign that more pages exist;
                        // for example, 20 poems gives true and 19 gives false.
                        hasNextPage = !poems.isNullOrEmpty() && poems.size >= 20
                        if (!poems.isNullOrEmpty()) {
                            items?.addAll(poems)
                        }
                        // The empty row is added only when no poems are in the list at all, so it
                        // never appears beside poems.
                        if (items?.isNotEmpty() != true) {
                            items?.add(getEmptyBean())
                        }
                        // false marks the empty row as a "no results" state, while the error
                        // callbacks pass true for the same row.
                        if (items?.contains(getEmptyBean()) == true) {
                            getEmptyBean().checkEmpty(false)
                        }
                        adapter?.notifyDataSetChanged()

                        // Lets the refresh layout stop offering load-more once a short page
                        // arrives.
                        mRefreshLayout.setNoMoreData(!hasNextPage)
                    }
                    override fun onError(e: ApiException?) {
                        if (page == 1) {
                            skeleton?.hide()
                        }
                        // Undoes the increment in loadPage so that the next refresh or load-more
                        // asks for the same page again.
                        page--
                        if (mRefreshLayout.isRefreshing) {
                            mRefreshLayout.finishRefresh(false)
                        }
                        else if (mRefreshLayout.isLoading) {
                            mRefreshLayout.finishLoadMore(false)
                        }

                        // Existing rows are kept on error; only an empty list gets the row, which
                        // is then set to its error state.
                        if (items.isNullOrEmpty()) {
                            items?.add(getEmptyBean())
                        }
                        if (items?.contains(getEmptyBean()) == true) {
                            getEmptyBean().checkEmpty(true)
                        }
                        adapter?.notifyDataSetChanged()
                    }
                })
        }
        else {
            // The general search also sends the genre, which is null after any text change until
            // the filter screen sets one.
            searchViewModel.searchPoems(
                query ?: "", genre, page, compositeDisposable,
                object : ResultCallback<ResponseBean> {
                    override fun onNext(bean: ResponseBean?) {
                        if (page == 1) {
                            items?.clear()
                            skeleton?.hide()
                        }
                        if (mRefreshLayout.isRefreshing) {
                            mRefreshLayout.finishRefresh()
                        }
                        else if (mRefreshLayout.isLoading) {
                            mRefreshLayout.finishLoadMore(true)
                        }

                        val newList = bean?.data
                        hasNextPage = (!newList.isNullOrEmpty() && newList.size >= 20)
                        if (!newList.isNullOrEmpty()) {
                            items?.addAll(newList)
                        }
                        if (items?.isNotEmpty() != true) {
                            items?.add(getEmptyBean())
                        }
                        if (items?.contains(getEmptyBean()) == true) {
                            getEmptyBean().checkEmpty(false)
                        }
                        adapter?.notifyDataSetChanged()

                        // For non-members, when the first page is full, a footer row is appended
                        // and load-more is turned off, which limits them to one page; members and
                        // short first pages fall through to the normal no-more-data rule.
                        if (!searchInFavourite && page == 1 && !PreferenceManager.getInstance().getBoolean("is_member", false)) {
                            if (hasNextPage) {
                                if (null != items) {
                                    if (footerBean == null) {
                                        footerBean = FooterBean()
                                    }
                                    items!!.add(footerBean!!)
                                }
                                mRefreshLayout.setNoMoreData(true)
                                mRefreshLayout.setEnableLoadMore(false)
                                // Skips the final setNoMoreData, since the no-more-data state has
                                // just been set to true above.
                                return
                            }
                        }

                        mRefreshLayout.setNoMoreData(!hasNextPage)
                    }
                    // Same error handling as in the favourites branch: page is rolled back, the
                    // indicator is finished as failed and the empty row switches to its error
                    // state.
                    override fun onError(e: ApiException?) {
                        if (page == 1) {
                            skeleton?.hide()
                        }
                        page--
                        if (mRefreshLayout.isRefreshing) {
                            mRefreshLayout.finishRefresh(false)
                        }
                        else if (mRefreshLayout.isLoading) {
                            mRefreshLayout.finishLoadMore(false)
                        }

                        if (items.isNullOrEmpty()) {
                            items?.add(getEmptyBean())
                        }
                        if (items?.contains(getEmptyBean()) == true) {
                            getEmptyBean().checkEmpty(true)
                        }
                        adapter?.notifyDataSetChanged()
                    }
                })
        }
    }

    // Every close, including the back button, uses the dismiss transition that pairs with the
    // present transition in start().
    override fun finish() {
        super.finish()
        overridePendingTransition(
            DISMISS_ENTER_ANIM, DISMISS_EXIT_ANIM
        )
    }

    // Registered as a property initializer, so the launcher exists before the activity starts, as
    // the Activity Result API requires.
    private val filterLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SearchResultCallback(this, 7)
    )

    // Gathers every PoemBean currently in items, in order, and opens the detail screen at the
    // tapped poem; a missing or empty id does nothing.
    override fun onPoemClick(bean: PoemBean?) {
        val poemId = bean?.id ?: return
        if (poemId.isEmpty()) return

        val poems = arrayListOf<PoemBean>()
        var currentIndex = 0
        items?.forEach { item ->
            when (item) {
                is PoemBean -> {
                    poems.add(item)
                    if (bean.id == item.id) {
                        // The index is taken from the full items list, not from the poems list
                        // built here.
                        currentIndex = items?.indexOf(item) ?: 0
                    }
                }
            }
        }
        if (poems.isNotEmpty()) {
            // The poem list is handed over through a static field on the detail screen, while the
            // intent carries only ids, flags and paging values.
            PoemDetailActivity.poemList = poems
            val intent = Intent(this, PoemDetailActivity::class.java)
            intent.putExtra(EXTRA_POEM_ID, poemId)
            intent.putExtra(EXTRA_DETAIL_TYPE, DETAIL_TYPE_SEARCH)
            intent.putExtra(EXTRA_IN_FAVOURITE, searchInFavourite)
            intent.putExtra(EXTRA_CURRENT_INDEX, currentIndex)
            // The page number, next-page flag, query and genre are passed along with the list, so
            // the detail screen has the paging state of this search.
            intent.putExtra(EXTRA_CURRENT_PAGE, page)
            intent.putExtra(EXTRA_HAS_NEXT, hasNextPage)
            intent.putExtra(EXTRA_SEARCH_QUERY, query ?: "")
            intent.putExtra(EXTRA_SEARCH_GENRE, genre)
            startActivity(intent)
        }
    }

    // Tapping the empty or error row retries the search; in favourites mode, a missing uid or
    // token opens the login screen instead.
    override fun onEmptyClick(bean: EmptyBean?) {
        if (searchInFavourite) {
            // If search in favourites but not logged in, go to LoginActivity first.
            if (PreferenceManager.getInstance().getString("uid")
                    .isNullOrEmpty() || PreferenceManager.getInstance().getString("token")
                    .isNullOrEmpty()
            ) {
                startActivity(Intent(this, LoginActivity::class.java))
                return
            }
        }
        reload()
    }

    // Returns the cached row, creating it on first use with the current favourites flag.
    private fun getEmptyBean() = emptyBean ?: EmptyBean(searchInFavourite).apply {
        emptyBean = this
    }

    // Shrinks the margin from hiddenMargin back to shownMargin; its end listener hides the filter
    // view.
    private fun getHideAnimation() = hideAnimation ?: MarginAnimation(
        hiddenMargin, shownMargin
    ).apply { hideAnimation = this }

    // Grows the margin from shownMargin to hiddenMargin; its start listener shows the filter view.
    private fun getShowAnimation() = showAnimation ?: MarginAnimation(
        shownMargin, hiddenMargin
    ).apply { showAnimation = this }

    // Colours both the filter title and the icon: the default action-bar colour when no genre is
    // set, and a fixed colour when one is set.
    fun updateFilterColor() {
        val color = if (genre.isNullOrEmpty()) {
            mFilterTitleView.setTextColor(resources.getColor(R.color.action_bar_item_text, theme))
            resources.getColor(R.color.action_bar_item_text, theme)
        }
        else {
            val color = Color.parseColor("#3F7D64")
            mFilterTitleView.setTextColor(color)
            color
        }
        mFilterIconView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    // Animates the search bar's end margin by changing its ConstraintLayout params on each frame,
    // instead of using a view transform, so the layout around it is measured again.
    inner class MarginAnimation(
        private val fromMargin: Int,
        private val toMargin: Int
    ) : Animation() {

        /**
         * Set by the listener at the start and end of the run; the text listener also clears it
         * directly before starting the opposite animation.
         */
        var isAnimating = false

        init {
            duration = ANIMATION_DURATION
            setAnimationListener(object : AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    isAnimating = true
                    // The filter view is made visible as soon as the widening starts, so it is
                    // visible while the search bar moves aside.
                    if (fromMargin == shownMargin) {
                        mFilterView.visibility = View.VISIBLE
                    }
                }
                override fun onAnimationEnd(animation: Animation?) {
                    isAnimating = false
                    // The filter view is removed only after the narrowing has finished.
                    if (fromMargin == hiddenMargin) {
                        mFilterView.visibility = View.GONE
                    }
                }
                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }

        /**
         * Interpolates linearly between the two margins; for example, margins of 40 and 146 px at
         * interpolatedTime 0.5 give 40 + (106 × 0.5) = 93 px, which is stored in currentMargin and
         * applied.
         */
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            val params = mSearchBarView.layoutParams as ConstraintLayout.LayoutParams
            currentMargin = fromMargin + ((toMargin - fromMargin) * interpolatedTime).toInt()
            params.marginEnd = currentMargin
            mSearchBarView.layoutParams = params
        }
    }
}
