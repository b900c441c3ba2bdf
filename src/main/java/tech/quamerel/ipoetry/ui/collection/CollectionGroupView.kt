/*
 * Lays out one TextView per collection as tags in at most two rows, positioning each by
 * marginStart and topMargin inside a FrameLayout. The collections setter creates or reuses tags
 * keyed by the view tag index + 100 and hides surplus ones; onMeasure then places them, hides the
 * overflow and shows a lazily created TagMoreView. contentHeight doubles as a done flag: the
 * setter zeroes it and onMeasure lays out only while it is 0.
 */
package tech.quamerel.ipoetry.ui.collection

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import app.collection.TagMoreView
import com.blankj.utilcode.util.Utils
import app.common.FontManager
import app.flow.onSingleClick
import tech.quamerel.ipoetry.R
import tech.quamerel.ipoetry.model.CollectionBean
import util.DensityUtils

/**
 * 合集分组视图控件
 *
 * 标签最多排列两行，放不下的合集收进末尾的“更多”按钮。
 */
class CollectionGroupView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs, 0) {

    /**
     * Zeroing contentHeight makes the next onMeasure lay the tags out again; a null or empty list
     * just hides the view.
     */
    var collections: List<CollectionBean>? = null
        set(value) {
            field = value
            contentHeight = 0
            if (null == value || value.isEmpty()) {
                visibility = View.GONE
                return
            }
            visibility = View.VISIBLE
            // onMeasure shows the more button again only when a tag overflows the second row.
            moreView?.visibility = View.GONE
            val typeface = FontManager.instance.value.getTypeface()
            value.forEachIndexed { index, collection ->
                val tagId = index + 100
                val tagView = findViewWithTag<TextView>(tagId) ?: TextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    setTextColor(
                        resources.getColor(
                            R.color.first_class_text,
                            context.theme
                        )
                    )
                    setBackgroundResource(R.drawable.selector_tag_view_bg)
                    gravity = Gravity.CENTER
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    setPadding(tagPadding, 0, tagPadding, 0)
                    this.tag = tagId
                    addView(this)
                    layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight)
                }
                // 复用的标签在测量时可能被限定了宽度，所以宽度需要恢复为自适应
                if (index == 0) {
                    val params = tagView.layoutParams
                    params.width = LayoutParams.WRAP_CONTENT
                    tagView.layoutParams = params
                }
                tagView.visibility = View.VISIBLE
                tagView.typeface = typeface
                val hint = collection.name ?: ""
                tagView.text = hint
                // The lambda captures this pass's collection but reads clickListener only when
                // clicked, so a listener set later still applies.
                onSingleClick(tagView) {
                    clickListener?.onCollectionClick(collection)
                }
            }
            // childCount includes the more button once created: five tags plus it and a new list
            // of two checks tags 102 to 105, and the missing 105 gives null and is skipped.
            if (value.size < childCount) {
                (value.size until childCount).forEach { index ->
                    val childView = findViewWithTag<TextView>(index + 100)
                    childView?.visibility = View.GONE
                }
            }
        }

    private var clickListener: CollectionClickListener? = null

    fun setClickListener(listener: CollectionClickListener) {
        clickListener = listener
    }

    private var moreView: TagMoreView? = null
    private var contentHeight: Int = 0
    var alignmentCenter: Boolean = false

    private val tagHeight = DensityUtils.dpToPx(26f)
    private val horizontalSpacing = DensityUtils.dpToPx(8f)
    private val verticalSpacing = DensityUtils.dpToPx(10f)
    private val tagPadding = DensityUtils.dpToPx(10f)

    /**
     * Real screen width minus 32 dp, computed once; rows wrap against it and it becomes the
     * measured width.
     */
    private val maxWidth = run {
        val wm = Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        var screenWidth: Int = -1
        if (null == wm) {
            screenWidth = -1
        } else {
            val point = Point()
            wm.defaultDisplay.getRealSize(point)
            screenWidth = point.x
        }
        screenWidth - DensityUtils.dpToPx(32f)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (null == collections || collections!!.isEmpty()) return
        // After one layout per list, later passes return here and keep the size from
        // super.onMeasure.
        if (contentHeight > 0) return
        var lines = 1
        var lineWidth = 0
        var preLineWidth = 0
        var lastLineWidth = 0
        var isFull = false
        (0 until childCount).forEach { index ->
            val tagView = findViewWithTag<TextView>(index + 100)
            if (null == tagView || tagView.visibility != View.VISIBLE) return@forEach
            if (isFull) {
                tagView.visibility = View.GONE
            } else {
                val tagWidth = tagView.measuredWidth
                lineWidth += when (lineWidth) {
                    0 -> {
                        tagWidth
                    }

                    else -> {
                        horizontalSpacing + tagWidth
                    }
                }
                if (lineWidth > maxWidth) {
                    // Overflowing the second row ends layout: this and every later tag are hidden
                    // and the more button follows the last kept tag.
                    if (lines == 2) {
                        isFull = true
                        tagView.visibility = View.GONE
                        lineWidth -= horizontalSpacing + tagWidth
                        getMoreView().visibility = View.VISIBLE
                        measureChild(getMoreView(), widthMeasureSpec, heightMeasureSpec)
                        val moreWidth = getMoreView().measuredWidth
                        // If the button still does not fit, the last kept tag is narrowed when it
                        // starts its row or hidden otherwise; with maxWidth 1000, spacing 20, row
                        // 900 and button 120, 1040 exceeds 1000, so a row-starting tag is cut to
                        // 860.
                        if (lineWidth + horizontalSpacing + moreWidth > maxWidth) {
                            val lastChild = findViewWithTag<TextView>(index - 1 + 100)
                            var marginStart =
                                (lastChild.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
                            if (marginStart == 0) {
                                lineWidth = maxWidth - horizontalSpacing - moreWidth
                                val lastParams = lastChild.layoutParams as LayoutParams
                                lastParams.width = lineWidth
                                lastChild.layoutParams = lastParams
                            } else {
                                // A tag as wide as the whole row stood alone, so no spacing
                                // precedes it.
                                lineWidth -= lastChild.measuredWidth + if (lineWidth == lastChild.measuredWidth) 0 else horizontalSpacing
                                lastChild.visibility = View.GONE
                            }
                        }
                        val moreParams = getMoreView().layoutParams as LayoutParams
                        moreParams.marginStart = lineWidth + horizontalSpacing
                        moreParams.topMargin = (tagHeight + verticalSpacing) * (lines - 1)
                        getMoreView().layoutParams = moreParams
                        contentHeight = tagHeight * lines + verticalSpacing * (lines - 1)
                        lastLineWidth = moreWidth + horizontalSpacing
                        lastLineWidth += lineWidth
                        // This ends only the current iteration; isFull makes the remaining ones
                        // hide their tags.
                        return@forEach
                    }
                    // Wrapping: with row 900, spacing 20 and tag 200, 1120 exceeds 1000, so
                    // preLineWidth becomes 900 and the new row starts at 200.
                    lines += 1
                    preLineWidth = lineWidth - tagWidth - horizontalSpacing
                    lineWidth = tagWidth
                }
                contentHeight = tagHeight * lines + verticalSpacing * (lines - 1)
                val params = tagView.layoutParams as LayoutParams
                // lineWidth already holds the spacing and this tag, so subtracting the tag leaves
                // its left edge.
                params.marginStart = lineWidth - tagWidth
                params.topMargin = (tagHeight + verticalSpacing) * (lines - 1)
                tagView.layoutParams = params
                if (lines == 1) {
                    preLineWidth = lineWidth
                } else {
                    lastLineWidth = lineWidth
                }
            }
        }
        if (alignmentCenter) {
            // Rows are told apart by topMargin 0 for the first; each shifts by half its unused
            // width, e.g. a first row of 900 in 1000 moves 50 right, and the more button takes the
            // second row's shift.
            val preSpace = (maxWidth - preLineWidth) / 2
            val lastSpace = (maxWidth - lastLineWidth) / 2
            (0 until childCount).forEach { index ->
                val tagView = findViewWithTag<TextView>(index + 100)
                if (null == tagView || tagView.visibility != View.VISIBLE) return@forEach
                val params = tagView.layoutParams as LayoutParams
                params.marginStart = if (params.topMargin == 0) {
                    params.marginStart + preSpace
                } else {
                    params.marginStart + lastSpace
                }
                tagView.layoutParams = params
            }
            moreView?.run {
                if (visibility == View.VISIBLE) {
                    val params = layoutParams as LayoutParams
                    params.marginStart = params.marginStart + lastSpace
                    layoutParams = params
                }
            }
        }
        // The view claims maxWidth whatever the parent's width spec says.
        setMeasuredDimension(maxWidth, contentHeight)
    }

    /**
     * Added as a child once, so it counts in childCount; clicking sends a copy of the whole list,
     * hidden tags included, to CollectionMoreActivity under collection_list.
     */
    private fun getMoreView(): TagMoreView {
        if (null == moreView) {
            moreView = TagMoreView(context)
            addView(moreView)
            moreView!!.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight)
            onSingleClick(moreView!!) {
                val intent = Intent(context, CollectionMoreActivity::class.java)
                intent.putParcelableArrayListExtra("collection_list", ArrayList(collections!!))
                context.startActivity(intent)
            }
        }
        return moreView!!
    }

    interface CollectionClickListener {
        fun onCollectionClick(collection: CollectionBean)
    }
}
