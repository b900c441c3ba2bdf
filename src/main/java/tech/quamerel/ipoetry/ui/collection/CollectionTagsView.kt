/*
 * Lays out one CollectionTagView per collection as chips that wrap onto at most two rows, with a
 * more chip that opens the full list when the chips don't fit. The collections setter creates the
 * chips and tags each with its index plus 100. onMeasure then walks those tags in order, gives
 * each chip a marginStart and topMargin inside the frame, and hides whatever falls past the second
 * row. collectionId decides which chip is marked selected, and chip clicks are passed on to the
 * outer ClickListener.
 */
package tech.quamerel.ipoetry.ui.collection

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import app.flow.setOnSafeClickListener
import tech.quamerel.ipoetry.model.CollectionBean
import app.collection.CollectionMoreView
import app.collection.CollectionTagView

class CollectionTagsView constructor(
    context: Context,
    attributeSet: AttributeSet
) : FrameLayout(context, attributeSet, 0), CollectionTagView.ClickListener {

    private val tagHeight = SizeUtils.dp2px(26F)
    private val horizontalSpacing = SizeUtils.dp2px(8F)
    private val verticalSpacing = SizeUtils.dp2px(10F)
    /**
     * Usable row width is the screen width minus 40dp, set in init. It is also the measured width
     * in every case, whatever the width spec says.
     */
    private val maxWidth: Int
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The frame measures every child first, so each chip's measuredWidth is known before rows
        // are planned. Margins written below are set through layoutParams, which requests another
        // layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val childrenSize = childCount
        if (childrenSize == 0) {
            setMeasuredDimension(maxWidth, 0)
            return
        }
        var totalWidth = 0
        var measureHeight = 0
        var row = 1
        // Becomes 1 once the more chip is placed. Every later visible chip is then hidden.
        var hasInsertMore = 0
        for (index in 0 until childrenSize) {
            // Chips were tagged index + 100 by the collections setter. The more chip has no such
            // tag, so the index it adds to childCount finds nothing.
            val tagText = index + 100
            val view = findViewWithTag<CollectionTagView>(tagText)
            if (view != null && view.visibility == View.VISIBLE) {
                if (hasInsertMore == 0) {
                    val childWidth = view.measuredWidth
                    // For example, with maxWidth 1000, spacing 20 and widths 400, 400, 300, the
                    // running width goes 400, then 820, then 1140. That overflows and moves the
                    // third chip to row 2.
                    totalWidth += if (totalWidth == 0) childWidth else horizontalSpacing + childWidth
                    if (totalWidth > maxWidth) {
                        if (row == 2) {
                            view.visibility = View.GONE
                            // Take back this chip's width and its leading gap, so totalWidth ends
                            // at the right edge of the last chip kept on row 2.
                            totalWidth -= horizontalSpacing + childWidth
                            getMoreView().visibility = View.VISIBLE
                            measureChild(getMoreView(), widthMeasureSpec, heightMeasureSpec)
                            val moreWidth = getMoreView().measuredWidth
                            val showMoreWidth = totalWidth + horizontalSpacing + moreWidth
                            // If the more chip doesn't fit after that edge, the previous chip
                            // makes room: it is shrunk when it is alone on its row, and hidden
                            // otherwise.
                            if (showMoreWidth > maxWidth) {
                                val lastTag = tagText - 1
                                val lastView = findViewWithTag<CollectionTagView>(lastTag)
                                val lp = lastView.layoutParams
                                val margin =
                                    ((lp as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)
                                // A marginStart of 0 marks a chip placed at the start of a row by
                                // the assignments below.
                                if (margin == 0) {
                                    // the last item starts the row
                                    totalWidth = maxWidth - horizontalSpacing - moreWidth
                                    val lastLp = lastView.layoutParams as FrameLayout.LayoutParams
                                    lastLp.width = totalWidth
                                    lastView.layoutParams = lastLp
                                } else {
                                    // Remove the hidden chip and the gap before it. No gap is
                                    // removed when it was the only chip counted on the row.
                                    totalWidth -= lastView.measuredWidth +
                                            if (totalWidth == lastView.measuredWidth) 0 else horizontalSpacing
                                    lastView.visibility = View.GONE
                                }
                            }
                            val moreLp = getMoreView().layoutParams as FrameLayout.LayoutParams
                            moreLp.marginStart = totalWidth + horizontalSpacing
                            // row is 2 here, so the more chip sits one chip height plus one gap
                            // down.
                            moreLp.topMargin = (tagHeight + verticalSpacing) * (row - 1)
                            getMoreView().layoutParams = moreLp
                            // Two chip heights plus one vertical gap.
                            measureHeight = tagHeight * row + verticalSpacing
                            hasInsertMore = 1
                        } else {
                            // Wrap: the chip starts row 2 at marginStart 0, one chip height plus
                            // one gap below row 1.
                            row++
                            totalWidth = childWidth
                            measureHeight = verticalSpacing * (row - 1) + tagHeight * row
                            val lp = view.layoutParams as FrameLayout.LayoutParams
                            lp.marginStart = totalWidth - childWidth
                            lp.topMargin = (tagHeight + verticalSpacing) * (row - 1)
                            view.layoutParams = lp
                        }
                    } else {
                        // Height grows with the row count: row 1 gives tagHeight, row 2 gives 2 *
                        // tagHeight + verticalSpacing.
                        measureHeight = verticalSpacing * (row - 1) + tagHeight * row
                        val lp = view.layoutParams as FrameLayout.LayoutParams
                        lp.marginStart = totalWidth - childWidth
                        lp.topMargin = (tagHeight + verticalSpacing) * (row - 1)
                        view.layoutParams = lp
                    }
                } else view.visibility = View.GONE
            }
        }

        setMeasuredDimension(maxWidth, measureHeight)
    }

    interface ClickListener {
        fun onCollectionClick(collectionBean: CollectionBean)
    }

    private var clickListener: ClickListener? = null

    fun setClickListener(listener: ClickListener) {
        clickListener = listener
    }

    /**
     * A chip click from any CollectionTagView is forwarded to the listener set through
     * setClickListener, if there is one.
     */
    override fun onClick(collectionBean: CollectionBean) {
        clickListener?.onCollectionClick(collectionBean)
    }

    private var moreView: CollectionMoreView? = null
    /**
     * Creates the more chip once, tagHeight tall, and attaches it to this frame whenever it isn't
     * already a child. Its click opens CollectionMoreActivity with the whole collections list, so
     * collections must be set before it is clicked.
     */
    fun getMoreView(): CollectionMoreView {
        if (moreView == null) {
            moreView = CollectionMoreView(context)
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight)
            moreView!!.layoutParams = lp
            moreView!!.setOnSafeClickListener {
                val list = collections!!
                val intent = Intent(context, CollectionMoreActivity::class.java)
                intent.putParcelableArrayListExtra("collection_list", ArrayList(list))
                context.startActivity(intent)
            }
            if (moreView!!.parent != this) addView(moreView)
        } else {
            if (moreView!!.parent != this) addView(moreView)
        }
        return moreView!!
    }

    var collections: List<CollectionBean>? = null
        set(value) {
            field = value
            val tagSize = SizeUtils.dp2px(26F)
            // Each chip's initial selection compares its id with the current collectionId, so
            // collectionId may be set before or after this list.
            value?.forEachIndexed { index, it ->
                val tag = index + 100
                val tagView = CollectionTagView(context)
                tagView.collectionBean = it
                // the line above writes the public field; the setter also shows the name
                tagView.setCollectionBean(it)
                tagView.clickListener = this@CollectionTagsView
                tagView.setItemSelected(it.id == collectionId)
                tagView.tag = tag
                addView(tagView)
                tagView.layoutParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, tagSize)
            }
        }

    var collectionId: String? = null
        set(value) {
            // Chips are updated only when the id actually changes. A null id deselects every chip
            // whose collection has a non-null id.
            if (field != value) {
                field = value
                children.forEach {
                    if (it is CollectionTagView)
                        it.setItemSelected(it.collectionBean?.id == value)
                }
            }
        }

    init {
        maxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40F)
    }
}
