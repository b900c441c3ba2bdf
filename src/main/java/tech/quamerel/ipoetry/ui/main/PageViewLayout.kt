/*
 * Shows poems as a vertical pager built from three reused item views stacked in this FrameLayout:
 * one parked above, one on screen and one parked below, all moved by translationY. The layout is
 * the PoemListener of all three views. Drag distance comes in through onFling, accumulates in
 * dragOffset and moves the views. onScrollSettled then compares it with dp thresholds and either
 * animates a flip, springs back, or, at either end of the list, spins a loading indicator that is
 * created lazily in the parent ConstraintLayout. setCurrentIndex picks which view plays each role,
 * and assigning items binds poems to them, so the index should be set before the list. viewHeight
 * stays 0 until onSizeChanged runs.
 */
package tech.quamerel.ipoetry.ui.main

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.immersion.BarConfig
import app.poem.ui.DelayedResetRunnable
import app.poem.ui.PageLoadRunnable
import app.poem.ui.PageTranslateInterpolator
import app.poem.ui.PoemContainerView as PageItemView
import app.poem.ui.WeakTaskRunnable
import util.DensityUtils
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import java.lang.ref.WeakReference
import tech.quamerel.ipoetry.R
import tech.quamerel.ipoetry.model.CollectionBean
import tech.quamerel.ipoetry.model.PoemBean

class PageViewLayout(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs, 0),
    PageItemView.PoemListener {

    companion object {
        /**
         * Index used before any other is set; the top loading path in onScrollSettled applies only
         * at this index.
         */
        const val INITIAL_INDEX = 0
    }

    /**
     * Position in items of the on-screen poem; the neighbours show the poems at one less and one
     * more.
     */
    @JvmField var mCurrentIndex = INITIAL_INDEX

    // Read by the detail screen; the Java page tasks use mCurrentIndex.
    val currentIndex: Int
        get() = mCurrentIndex

    /**
     * The JVM setter is renamed so it does not clash with the explicit setItems(List) below, which
     * has the same signature.
     */
    @set:JvmName("assignItems")
    var items: List<PoemBean>? = null
        set(value) {
            field = value
            // A null or empty list only replaces the field; views keep their old poems and
            // positions.
            if (value.isNullOrEmpty()) return
            // Parks the stack at rest one viewHeight apart; before the first layout viewHeight is
            // 0 and all three overlap.
            previousItemView.translationY = -viewHeight
            mCurrentItemView.translationY = 0f
            nextItemView.translationY = viewHeight
            // Neighbours are bound only when their index is in range, so at index 0 the previous
            // view keeps its old poem. Example: size 3, index 2 binds previous to items[1] and
            // current to items[2], and skips next.
            if (mCurrentIndex - 1 >= 0) {
                if (mCurrentIndex - 1 < value.size) {
                    previousItemView.poemBean = value[mCurrentIndex - 1]
                    previousItemView.index = mCurrentIndex - 1
                    previousItemView.notifyIndexChanged()
                }
            }
            if (mCurrentIndex < value.size) {
                mCurrentItemView.poemBean = value[mCurrentIndex]
                mCurrentItemView.index = mCurrentIndex
                mCurrentItemView.notifyIndexChanged()
                // needsScrollReset acts as a once-flag: the opened event is sent only while it is
                // false, so rebinding the same view does not report again until the flag is
                // cleared.
                if (!mCurrentItemView.needsScrollReset) {
                    mCurrentItemView.needsScrollReset = true
                    // dataListener was set to this layout in init, so this reaches onPoemOpened
                    // below and then listener.
                    mCurrentItemView.dataListener?.onPoemOpened(mCurrentItemView, mCurrentItemView.poemBean)
                }
            }
            if (mCurrentIndex + 1 < value.size) {
                nextItemView.poemBean = value[mCurrentIndex + 1]
                nextItemView.index = mCurrentIndex + 1
                nextItemView.notifyIndexChanged()
            }
        }

    @JvmField var listener: ItemListener? = null

    @JvmField
    var topLoading = false
    private var topLoadingImage: ImageView? = null
    /**
     * Farthest the top spinner is pulled down: 82dp plus the status bar. A release at the first
     * poem must also pass this distance to request top data.
     */
    private val mTopLoadingViewMaxTranslationY: Float by lazy {
        DensityUtils.dpToPx(82f).toFloat() + BarConfig.getInstance().getStatusBarHeight(context)
    }

    @JvmField
    var bottomLoading = false
    private var bottomLoadingImage: ImageView? = null
    /**
     * Bottom counterpart: 90dp, with no bar added; also the drag needed at the last poem to
     * request bottom data.
     */
    private val mBottomLoadingViewMaxTranslationY: Float by lazy {
        DensityUtils.dpToPx(90f).toFloat()
    }

    /**
     * Signed drag of the current gesture in pixels: positive pulls the previous poem in from
     * above, negative pulls the next one in from below.
     */
    @JvmField var dragOffset = 0f

    /**
     * Release threshold: drags shorter than 60dp spring back.
     */
    private val mMinDistanceToFlip: Int by lazy {
        DensityUtils.dpToPx(60f)
    }

    /**
     * Damping span for onFling at the list ends; resistance grows as dragOffset approaches 150dp.
     */
    private val mDragMaxOffsetHeight: Int by lazy {
        DensityUtils.dpToPx(150f)
    }

    /**
     * Created on the first load request, then reused; both are cancelled on detach.
     */
    @JvmField var topRotateAnimator: ObjectAnimator? = null
    @JvmField var bottomRotateAnimator: ObjectAnimator? = null

    lateinit var previousItemView: PageItemView
    lateinit var mCurrentItemView: PageItemView
    lateinit var nextItemView: PageItemView
    private var interpolator: AccelerateDecelerateInterpolator? = null
    /**
     * Set when animateFlip starts; while true, canScrollUp refuses a new gesture.
     */
    @JvmField var flipping = false
    /**
     * Height of this layout in pixels; the distance at which neighbours are parked off screen.
     */
    @JvmField var viewHeight = 0f

    init {
        // Tags 0, 1 and 2 stay fixed; setCurrentIndex finds views by tag modulo 3.
        previousItemView = PageItemView(context)
        previousItemView.tag = 0
        mCurrentItemView = PageItemView(context)
        mCurrentItemView.tag = 1
        nextItemView = PageItemView(context)
        nextItemView.tag = 2
        previousItemView.dataListener = this
        mCurrentItemView.dataListener = this
        nextItemView.dataListener = this
        addView(previousItemView)
        addView(mCurrentItemView)
        addView(nextItemView)
        var params = LayoutParams(-1, -1)
        previousItemView.layoutParams = params
        params = LayoutParams(-1, -1)
        mCurrentItemView.layoutParams = params
        params = LayoutParams(-1, -1)
        nextItemView.layoutParams = params
        // Touches are not split across the three overlapping full-size children.
        isMotionEventSplittingEnabled = false
    }

    fun setItems(items: List<PoemBean>?) {
        this.items = items
    }

    fun setListener(listener: ItemListener) {
        this.listener = listener
    }

    // The three item views are reused in rotation; their tags give the slot order.
    fun setCurrentIndex(index: Int) {
        mCurrentIndex = index
        // Only reassigns roles, not positions or poems. Example: index 4 gives previous tag 1,
        // current 2, next 0; index 5 gives 2, 0, 1, so the old current becomes previous and the
        // old next becomes current.
        previousItemView = findViewWithTag<View>(index % 3) as PageItemView
        mCurrentItemView = findViewWithTag<View>((mCurrentIndex + 1) % 3) as PageItemView
        nextItemView = findViewWithTag<View>((mCurrentIndex + 2) % 3) as PageItemView
    }

    /**
     * Creates the bottom spinner on first call and adds it to the parent, which must be a
     * ConstraintLayout or the cast throws. It is centred horizontally and given a bottom margin of
     * minus 20dp plus its 18dp size; negative translationY lifts it from there.
     */
    fun bottomLoadingView(): ImageView {
        if (bottomLoadingImage == null) {
            val par = parent as ConstraintLayout
            bottomLoadingImage = ImageView(context)
            bottomLoadingImage!!.id = View.generateViewId()
            bottomLoadingImage!!.setImageResource(R.drawable.ic_home_loading)
            par.addView(bottomLoadingImage)
            val size = DensityUtils.dpToPx(18f)
            val lp = ConstraintLayout.LayoutParams(size, size)
            lp.bottomMargin = -DensityUtils.dpToPx(20f) - size
            bottomLoadingImage!!.layoutParams = lp
            // Cloning after addView copies the constraints of every child, so applying the set
            // keeps the siblings' layout and adds only the three new connections.
            val constraintSet = ConstraintSet()
            constraintSet.clone(par)
            constraintSet.connect(
                bottomLoadingImage!!.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            constraintSet.connect(
                bottomLoadingImage!!.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            constraintSet.connect(
                bottomLoadingImage!!.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            constraintSet.applyTo(par)
        }
        return bottomLoadingImage!!
    }

    /**
     * Mirror of bottomLoadingView at the top edge; positive translationY brings this spinner down.
     */
    fun topLoadingView(): ImageView {
        if (topLoadingImage == null) {
            val par = parent as ConstraintLayout
            topLoadingImage = ImageView(context)
            topLoadingImage!!.id = View.generateViewId()
            topLoadingImage!!.setImageResource(R.drawable.ic_home_loading)
            par.addView(topLoadingImage)
            val size = DensityUtils.dpToPx(18f)
            val lp = ConstraintLayout.LayoutParams(size, size)
            lp.topMargin = -DensityUtils.dpToPx(20f) - size
            topLoadingImage!!.layoutParams = lp
            val constraintSet = ConstraintSet()
            constraintSet.clone(par)
            constraintSet.connect(
                topLoadingImage!!.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            constraintSet.connect(
                topLoadingImage!!.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            constraintSet.connect(
                topLoadingImage!!.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            constraintSet.applyTo(par)
        }
        return topLoadingImage!!
    }

    /**
     * Decides the outcome of a released drag. Example at density 3: the threshold is 180px.
     * dragOffset 200 at index 2 flips to the previous poem (translationY = viewHeight). At index 0
     * the same drag only springs back unless it exceeds 246px plus the status bar. Upward drags on
     * an empty list or the last poem can only request bottom data. Zero offset returns early, so a
     * plain release starts no animation.
     */
    override fun onScrollSettled() {
        if (dragOffset == 0f) return
        var translationY = 0f
        var requestTopData = false
        var requestBottomData = false
        if (dragOffset > mMinDistanceToFlip) {
            if (mCurrentIndex > 0) {
                translationY = viewHeight
            } else if (dragOffset > mTopLoadingViewMaxTranslationY) {
                requestTopData = true
            }
        } else if (dragOffset < -mMinDistanceToFlip) {
            if (items.isNullOrEmpty() || mCurrentIndex >= items!!.size - 1) {
                if (dragOffset < -mBottomLoadingViewMaxTranslationY) {
                    requestBottomData = true
                }
            } else {
                translationY = -viewHeight
            }
        }
        animateFlip(translationY, requestTopData, requestBottomData)
    }

    /**
     * Only while topLoading is set, posts the reset task on the main looper after 250ms; the task
     * holds the layout through a WeakReference.
     */
    fun resetTopLoadingLater() {
        if (topLoading) {
            val reference = WeakReference(this)
            Handler(Looper.getMainLooper()).postDelayed(WeakTaskRunnable(reference, 0), 250L)
        }
    }

    /**
     * Bottom counterpart of resetTopLoadingLater, using its own task type.
     */
    fun resetBottomLoadingLater() {
        if (bottomLoading) {
            val reference = WeakReference(this)
            Handler(Looper.getMainLooper()).postDelayed(DelayedResetRunnable(reference, 0), 250L)
        }
    }

    /**
     * Sets flipping, optionally starts a load spinner, then animates the current view to
     * translationY over 350ms. The interpolator receives each neighbour's start and distance so
     * all three end one viewHeight apart. Example: viewHeight 2000, flip down from previousStart
     * -1800 gives a distance of -2000+2000+1800=1800, so previous ends at 0.
     */
    private fun animateFlip(
        translationY: Float,
        requestTopData: Boolean,
        requestBottomData: Boolean
    ) {
        flipping = true
        val requestFirstPage = Ref.BooleanRef()
        val requestLastPage = Ref.BooleanRef()
        // If a top load is already running, nothing starts and requestFirstPage stays false.
        if (requestTopData) {
            if (!topLoading) {
                topLoading = true
                if (topRotateAnimator == null) {
                    topRotateAnimator = ObjectAnimator.ofFloat(topLoadingView(), "rotation", 0f, 360f)
                    topRotateAnimator!!.interpolator = LinearInterpolator()
                    topRotateAnimator!!.duration = 600L
                    topRotateAnimator!!.repeatCount = ValueAnimator.INFINITE
                }
                topRotateAnimator!!.start()
                requestFirstPage.element = true
            }
        } else if (topLoadingImage != null && topLoadingImage!!.translationY > 0f && !topLoading) {
            hideTopLoading()
        }
        // Same rules as the top block, applied to the bottom spinner and requestLastPage.
        if (requestBottomData) {
            if (!bottomLoading) {
                bottomLoading = true
                if (bottomRotateAnimator == null) {
                    bottomRotateAnimator = ObjectAnimator.ofFloat(bottomLoadingView(), "rotation", 0f, 360f)
                    bottomRotateAnimator!!.interpolator = LinearInterpolator()
                    bottomRotateAnimator!!.duration = 600L
                    bottomRotateAnimator!!.repeatCount = ValueAnimator.INFINITE
                }
                bottomRotateAnimator!!.start()
                requestLastPage.element = true
            }
        } else if (bottomLoadingImage != null && bottomLoadingImage!!.translationY < 0f && !bottomLoading) {
            hideBottomLoading()
        }
        // Captured before the animation starts, because the interpolator moves the neighbours
        // relative to these values.
        val previousStart = previousItemView.translationY
        val nextStart = nextItemView.translationY
        mCurrentItemView.animate()
            .setDuration(350L)
            .setInterpolator(
                PageTranslateInterpolator(
                    translationY,
                    this,
                    previousStart,
                    -viewHeight + translationY - previousStart,
                    nextStart,
                    viewHeight + translationY - nextStart
                )
            )
            .withEndAction(
                PageLoadRunnable(null, this, translationY, requestFirstPage, requestLastPage)
            )
            .translationY(translationY)
            .start()
    }

    /**
     * Returns early if the spinner was never created or is already at rest; otherwise slides it
     * back over 250ms with the interpolator shared with hideTopLoading.
     */
    fun hideBottomLoading() {
        if (bottomLoadingImage == null) return
        if (bottomLoadingImage!!.translationY == 0f) return
        val view = bottomLoadingView()
        val animator = view.animate()
        animator.setDuration(250L)
        if (interpolator == null) interpolator = AccelerateDecelerateInterpolator()
        animator.setInterpolator(interpolator)
        animator.translationY(0f).start()
    }

    fun hideTopLoading() {
        if (topLoadingImage == null) return
        if (topLoadingImage!!.translationY == 0f) return
        val view = topLoadingView()
        val animator = view.animate()
        animator.setDuration(250L)
        if (interpolator == null) interpolator = AccelerateDecelerateInterpolator()
        animator.setInterpolator(interpolator)
        animator.translationY(0f).start()
    }

    /**
     * Called at gesture start; clears the drag and refuses while a flip is animating.
     */
    override fun canScrollUp(): Boolean {
        dragOffset = 0f
        return !flipping
    }

    /**
     * Also snaps the stack to rest. Returns true at the first poem or at or past the last.
     * Example: size 5 gives true at index 4 and false at index 2; a null or empty list gives true.
     */
    override fun canScrollDown(): Boolean {
        dragOffset = 0f
        previousItemView.translationY = -viewHeight
        mCurrentItemView.translationY = 0f
        nextItemView.translationY = viewHeight
        return if (mCurrentIndex == 0) true else {
            val size = items?.size ?: 0
            mCurrentIndex + 1 >= size
        }
    }

    /**
     * At either end of the list the drag is scaled. Example at density 3 (span 450px): dragOffset
     * 225 moving further by 10 adds (1-0.5)*10*0.9=4.5. From 0 the else branch applies with factor
     * 1, adding 9; moving back, the factor never drops below 0.4.
     */
    override fun onFling(distance: Float, translationUp: Boolean, translationDown: Boolean): Boolean {
        val isFirstPoem = mCurrentIndex == 0
        val isLastPoem = mCurrentIndex + 1 >= if (items == null) 0 else items!!.size
        if (isFirstPoem || isLastPoem) {
            // At either end of the list the drag is damped and drives the loading indicator.
            val f: Float
            val dragOffsetDelta: Float
            if (dragOffset > 0 && distance > 0 || dragOffset < 0 && distance < 0) {
                f = ((1 - abs(dragOffset / mDragMaxOffsetHeight)) * distance * 0.9).toFloat()
                dragOffsetDelta = dragOffset + f
            } else {
                f = (max(1f - abs(dragOffset / mDragMaxOffsetHeight), 0.4f) * distance * 0.9).toFloat()
                dragOffsetDelta = dragOffset + f
            }
            // Skipped while a load spins so its rotation is not overwritten. Rotation is 3 degrees
            // per dp of translation, using system density; 60dp gives 180 degrees.
            if (isFirstPoem && dragOffsetDelta > 0f) {
                if (!topLoading) {
                    val v = topLoadingView()
                    v.translationY = min(dragOffsetDelta, mTopLoadingViewMaxTranslationY)
                    val rotate =
                        (((v.translationY / Resources.getSystem().displayMetrics.density) + 0.5f).toInt() * 3)
                    v.rotation = rotate % 360f
                }
                dragOffset = dragOffsetDelta
            } else if (isLastPoem && dragOffsetDelta < 0f) {
                if (!bottomLoading) {
                    val v = bottomLoadingView()
                    v.translationY = max(dragOffsetDelta, -mBottomLoadingViewMaxTranslationY)
                    val rotate =
                        (((v.translationY / Resources.getSystem().displayMetrics.density) + 0.5f).toInt() * 3)
                    v.rotation = -(rotate % 360f)
                }
                dragOffset = dragOffsetDelta
            } else {
                dragOffset += distance
            }
        } else {
            dragOffset += distance
        }

        // If the caller disallows this direction, the offset is zeroed before placing views. At
        // the last poem, next stays parked so only the current view moves.
        if (dragOffset < 0) {
            if (!translationDown) {
                dragOffset = 0f
            }
            mCurrentItemView.translationY = dragOffset
            previousItemView.translationY = -viewHeight
            nextItemView.translationY = if (isLastPoem) viewHeight else viewHeight + dragOffset
            // Reports whether the upward drag is at the list end; positive drags report the
            // first-poem case, and zero returns false.
            return isLastPoem
        } else if (dragOffset > 0) {
            if (!translationUp) {
                dragOffset = 0f
            }
            previousItemView.translationY = if (isFirstPoem) -viewHeight else dragOffset - viewHeight
            nextItemView.translationY = viewHeight
            mCurrentItemView.translationY = dragOffset
            return isFirstPoem
        } else {
            previousItemView.translationY = -viewHeight
            mCurrentItemView.translationY = 0f
            nextItemView.translationY = viewHeight
        }
        return false
    }

    /**
     * Out-of-range indexes leave the view's old poem in place.
     */
    override fun onIndexChanged(itemView: PageItemView, index: Int) {
        if (index < 0 || items.isNullOrEmpty() || index >= items!!.size) return
        itemView.poemBean = items!![index]
    }

    /**
     * Null beans are not reported, since ItemListener.onPoemOpened takes a non-null poem.
     */
    override fun onPoemOpened(itemView: PageItemView?, bean: PoemBean?) {
        if (bean == null) return
        listener?.onPoemOpened(bean)
    }

    /**
     * This and the following callbacks are handed to listener when one is set; otherwise they are
     * dropped.
     */
    override fun onPoemCopy(bean: PoemBean?) {
        listener?.onPoemCollected(bean)
    }

    override fun onPoemComment(bean: PoemBean?) {
        listener?.onPoemShared(bean)
    }

    override fun onPoemShare(bean: PoemBean?) {
        listener?.onPoemTapped(bean)
    }

    override fun onPoemLike(bean: PoemBean?) {
        listener?.onPoemLiked(bean)
    }

    override fun onPoemAddToCollection(poemBean: PoemBean?, collectionBean: CollectionBean?) {
        listener?.onPoemAddedToCollection(poemBean, collectionBean)
    }

    override fun onPoemCollapse() {
        listener?.onPageSwiped()
    }

    interface ItemListener {
        fun onPoemOpened(poemBean: PoemBean)
        fun onPoemTapped(poemBean: PoemBean?)
        fun onPageSwiped()
        fun onPoemLiked(poemBean: PoemBean?)
        fun onPoemShared(poemBean: PoemBean?)
        fun onPoemCollected(poemBean: PoemBean?)
        fun onPoemAddedToCollection(poemBean: PoemBean?, collectionBean: CollectionBean?)
        fun onLoadingStart()
        fun onLoadingEnd()
    }

    interface FlipEndListener {
        fun onFlipEnd()
    }

    /**
     * Applied to all three views, so the parked neighbours are updated as well.
     */
    fun recycleItems() {
        previousItemView.refreshTemplate()
        mCurrentItemView.refreshTemplate()
        nextItemView.refreshTemplate()
    }

    fun refreshItems() {
        previousItemView.applyTypeface()
        mCurrentItemView.applyTypeface()
        nextItemView.applyTypeface()
    }

    fun setInDetail(inDetail: Boolean) {
        previousItemView.setInDetail(inDetail)
        mCurrentItemView.setInDetail(inDetail)
        nextItemView.setInDetail(inDetail)
    }

    /**
     * The spinners repeat forever, so they are stopped once the layout leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        topRotateAnimator?.cancel()
        bottomRotateAnimator?.cancel()
    }

    /**
     * A size change re-parks all three views at rest, discarding any drag positions.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h.toFloat()
        previousItemView.translationY = -viewHeight
        mCurrentItemView.translationY = 0f
        nextItemView.translationY = viewHeight
    }
}
