/*
 * Hosts the explore screen: content that slides up from the bottom, a slide nav of menu tabs, and
 * one ExploreFragment per tab, found or added under its title as the fragment tag. A fixed author
 * menu always leads the tab list. The remaining menus come from a JSON cache in SPUtils or from
 * the menu API, and are applied at once only when restored is true; otherwise they wait behind
 * menuPending until the entrance animation ends. Closing, whether by the back key, a cancel or
 * close tag, or a drag past the threshold, fades the action bar scrim and slides the content down
 * before finishing. The menu list and tab index survive recreation through saved state.
 */
package tech.quamerel.ipoetry.ui.explore

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import ui.base.BaseActivity
import com.google.gson.reflect.TypeToken
import app.inject.AppViewModelFactory
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import dagger.Lazy
import java.lang.ref.WeakReference
import javax.inject.Inject
import app.network.ApiException
import app.network.ApiManager
import app.network.ErrorObserver
import app.network.ResultCallback
import app.network.CacheHelper
import tech.quamerel.ipoetry.R
import tech.quamerel.ipoetry.model.MenuBean
import tech.quamerel.ipoetry.ui.annotation.CommonGestureView
import tech.quamerel.ipoetry.ui.font.FontSlideNavView
import data.repository.AppDbRepository

/**
 * 发现
 */
class ExploreActivity : BaseActivity(), CommonGestureView.GestureListener,
    FontSlideNavView.FontNavListener, ExploreFragment.OnRetryListener {

    @Inject
    lateinit var viewModelFactory: Lazy<AppViewModelFactory>

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory.get()).get(AppDbRepository::class.java)
    }

    private var gestureView: CommonGestureView? = null
    private val transparentColor by lazy { Color.parseColor("#00000000") }
    /**
     * Scrim shown on the action bar while the content is up. The animations fade it from and to
     * transparentColor.
     */
    private val actionBarScrim by lazy { Color.parseColor("#4D000000") }
    private val argbEvaluator by lazy { ArgbEvaluator() }
    private var slideNavView: FontSlideNavView? = null

    private var currentFragment: ExploreFragment? = null
    private var actionBar: View? = null
    private var menus = ArrayList<MenuBean>()
    private var authorMenu: MenuBean? = null
    private var remoteMenus: List<MenuBean>? = null
    /**
     * True after recreation, or once the entrance animation has ended. It decides whether fetched
     * menus apply immediately and whether new fragments start visible.
     */
    private var restored = false
    private var usingCachedMenus = false
    /**
     * Set when menus arrive before the content is shown. It is read after the entrance animation.
     */
    private var menuPending = false
    /**
     * Selected position in menus. It is saved and restored together with the list.
     */
    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionBar = findViewById(R.id.cl_action_bar)
        gestureView = findViewById(R.id.cl_explore_content_container)
        gestureView!!.setEnableDragInScrollView(false)
        gestureView!!.setGestureListener(this)

        slideNavView = findViewById(R.id.v_explore_nav)
        slideNavView!!.setClickListener(this)
        if (null != savedInstanceState) {
            restored = true
            // in recreate case, fragment automatically reload with restore instance state
            actionBar?.setBackgroundColor(getScrimColor())
            // The list is saved only when it holds more than the author tab. A restore without it
            // therefore takes the author-only path below.
            if (savedInstanceState.containsKey("menu_list")) {
                index = savedInstanceState.getInt("index")
                val list = savedInstanceState.getParcelableArrayList<MenuBean>("menu_list")
                menus.addAll(list!!)
            }
        } else {
            // First launch: on the first pre-draw the content is pushed down by its own height and
            // then animated up. The listener removes itself, so this runs once.
            gestureView?.viewTreeObserver?.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    gestureView?.translationY = gestureView?.measuredHeight?.toFloat() ?: 0F
                    gestureView?.viewTreeObserver?.removeOnPreDrawListener(this)
                    animateContentIn(false)
                    return true
                }
            })
        }

        // With no restored menus, start with the author tab alone and load the rest.
        if (menus.isEmpty()) {
            authorMenu = MenuBean().apply {
                this.name = StringUtils.getString(R.string.explore_author)
                this.value = "author"
            }
            val title = StringUtils.getString(R.string.explore_author)
            var fragment =
                supportFragmentManager.findFragmentByTag(title) as ExploreFragment?
            if (null == fragment) {
                fragment = ExploreFragment()
                // A new fragment starts visible only after recreation. Otherwise it waits for
                // showPending, which runs after the entrance animation.
                fragment.visible = restored
                fragment.arguments = Bundle().apply {
                    this.putParcelable("menu", authorMenu)
                }
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment, title).commit()
            }
            fragment.retryListener = this
            currentFragment = fragment
            // Cache first: a stored menu JSON skips the network call entirely.
            requestMenu(true)
        } else {
            // In a restored list, the author menu is the first element, because applyRemoteMenus
            // put it there.
            authorMenu = menus.first()
            slideNavView!!.visibility = View.VISIBLE
            slideNavView!!.populateMenus(menus, index)
            val title = menus[index].name
            var fragment =
                supportFragmentManager.findFragmentByTag(title) as ExploreFragment?
            if (null == fragment) {
                fragment = ExploreFragment()
                fragment.visible = restored
                fragment.arguments = Bundle().apply {
                    this.putParcelable("menu", authorMenu)
                }
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment, title).commit()
            }
            fragment.retryListener = this
            currentFragment = fragment
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_explore

    override fun onDismiss() {
        animateClose()
    }

    override fun isAtTop(): Boolean = false

    override fun isSwipeBackEnabled(): Boolean = false

    override fun isAnnotationTheme(): Boolean = true

    /**
     * Disables the window transition. In this class the closing animation has already run before
     * finish is called.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * With useCache true, the SPUtils JSON is read first, and the network is used only when it is
     * null or empty. With false, menus are always fetched.
     */
    private fun requestMenu(useCache: Boolean = false) {
        if (!useCache) {
            requestMenus()
        } else {
            val cachedMenu = SPUtils.getInstance().getString("SP_EXPLORE_MENU_CACHE")
            if (cachedMenu.isNullOrEmpty()) requestMenus() else {
                usingCachedMenus = true
                val token = object : TypeToken<List<MenuBean>>() {}
                remoteMenus = Gson().fromJson(cachedMenu, token.type)
                applyRemoteMenus()
            }
        }
    }

    private fun requestMenus() {
        usingCachedMenus = false
        // creates the view model on first request
        viewModel
        val disposable = getCompositeDisposable()
        val callback = object : ResultCallback<List<MenuBean>> {
            override fun onNext(result: List<MenuBean>?) {
                // Only a non-empty list that differs from the current one is cached and applied.
                // An equal result is ignored, so a repeated emission doesn't rebuild the tabs.
                if (!result.isNullOrEmpty() && remoteMenus != result) {
                    val jsonString = Gson().toJson(result)
                    SPUtils.getInstance().put("SP_EXPLORE_MENU_CACHE", jsonString)
                    remoteMenus = result
                    if (restored) applyRemoteMenus() else menuPending = true
                }
            }

            override fun onError(error: ApiException) {
            }
        }
        ApiManager.Companion.instance.getExploreApi().getMenus()
            .compose(CacheHelper.CacheProvider.create())
            .subscribe(ErrorObserver(callback, disposable))
    }

    /**
     * Rebuilds the tab list as the author menu followed by the remote menus, keeping the selected
     * index. onCreate sets authorMenu on both paths before any menus are requested.
     */
    private fun applyRemoteMenus() {
        val list = remoteMenus
        if (list.isNullOrEmpty()) return

        slideNavView!!.visibility = View.VISIBLE
        menus.clear()
        menus.add(authorMenu!!)
        menus.addAll(remoteMenus!!)
        slideNavView!!.populateMenus(menus, index)
    }

    private fun animateClose() {
        // exiting stops a second close from starting while one is still animating.
        if (exiting) return
        exiting = true
        val animColor = ObjectAnimator.ofObject(
            actionBar!!,
            "backgroundColor",
            argbEvaluator,
            getScrimColor(),
            transparentColor
        )
        // Slides the content from wherever a drag left it down to its full height.
        val animY = ObjectAnimator.ofFloat(
            gestureView!!,
            "translationY",
            gestureView!!.translationY,
            gestureView!!.height.toFloat()
        )
        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                finish()
                exiting = false
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animatorSet.playTogether(animColor, animY)
        animatorSet.setDuration(250).start()
    }

    /**
     * snapBack true only moves the content back to 0 after a drag that didn't pass the threshold.
     * false is the entrance animation, which also fades in the scrim and then releases pending
     * work.
     */
    private fun animateContentIn(snapBack: Boolean) {
        val animY = ObjectAnimator.ofFloat(
            gestureView!!, "translationY", gestureView!!.translationY, 0F
        )
        if (!snapBack) {
            val animColor = ObjectAnimator.ofObject(
                actionBar!!, "backgroundColor", argbEvaluator, transparentColor, getScrimColor()
            )
            val animSet = AnimatorSet()
            animSet.playTogether(animColor, animY)
            animSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    if (!snapBack) {
                        val reference = WeakReference(this@ExploreActivity)
                        // A weak reference is used so the delayed task doesn't keep a finished
                        // activity reachable. The task runs 50ms after the animation ends.
                        Handler(Looper.getMainLooper()).postDelayed({
                            // once the content is shown, pending menus can be applied
                            val activity = reference.get() ?: return@postDelayed
                            activity.restored = true
                            activity.currentFragment?.showPending()
                            if (activity.menuPending) activity.applyRemoteMenus()
                        }, 50L)
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            animSet.setDuration(250).start()
        } else animY.setDuration(250).start()
    }

    fun getScrimColor(): Int = actionBarScrim

    fun onExploreItemClick(view: View) {
        when (view.tag) {
            "cancel", "close" -> {
                animateClose()
            }
        }
    }

    /**
     * Finds the tab's fragment by its title tag or adds a new one, then removes the previous
     * fragment and shows this one, each in its own transaction.
     */
    override fun onTabSelected(tab: String, position: Int) {
        index = position
        val menu = menus[position]
        var fragment = supportFragmentManager.findFragmentByTag(tab) as ExploreFragment?
        if (null == fragment) {
            fragment = ExploreFragment()
            val args = Bundle()
            args.putParcelable("menu", menu)
            fragment.arguments = args
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, tab).commit()
        }

        fragment.retryListener = this
        if (null != currentFragment) supportFragmentManager.beginTransaction()
            .remove(currentFragment!!).commit()
        supportFragmentManager.beginTransaction().show(fragment).commit()
        currentFragment = fragment
    }

    /**
     * Back is consumed and sent through the closing animation instead of finishing at once.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                animateClose()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("is_show", true)
        // Only a list that goes beyond the author tab is saved. onCreate treats a missing list as
        // a fresh start with only the author tab.
        if (menus.size > 1) {
            outState.putParcelableArrayList("menu_list", menus)
            outState.putInt("index", index)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }

    var exiting: Boolean = false

    /**
     * 重试加载菜单
     */
    override fun onRetry() {
        // Retries only while the remote tabs are missing, and goes straight to the network,
        // bypassing the cache.
        if (menus.size < 2) requestMenu(false)
    }

    override fun onSnapBack() {
        animateContentIn(true)
    }

    /**
     * Drag distance needed to dismiss: 110dp when the nav bar is showing, 66dp otherwise.
     */
    override fun isPastThreshold(distance: Float): Boolean {
        return if (null != slideNavView && slideNavView?.visibility == View.VISIBLE) distance > SizeUtils.dp2px(
            110F
        )
        else distance > SizeUtils.dp2px(66F)
    }
}
