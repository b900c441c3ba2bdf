/*
 * Sets the offsets around each item in a grid RecyclerView. A one-column grid gets leadingSpacing
 * on both sides. A grid with more columns splits spacing between neighbouring columns and adds
 * leadingSpacing at the outer edges. The first row uses bottomSpacing as its top offset, other
 * rows use spacing, and the final row also gets bottomSpacing below it.
 */
package app.explore

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val leadingSpacing: Int,
    private val bottomSpacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // One column: only the item at itemCount - 1 or later gets a bottom offset, and only
        // position 0 gets bottomSpacing on top.
        if (spanCount == 1) {
            val holder = parent.getChildViewHolder(view)
            var position = -1
            if (holder != null) {
                position = holder.bindingAdapterPosition
            }
            val layoutManager = parent.layoutManager as GridLayoutManager?
            // The last item gets the bottom spacing
            if (position >= layoutManager!!.itemCount - 1) {
                outRect.bottom = bottomSpacing
            }
            outRect.right = leadingSpacing
            outRect.left = leadingSpacing
            outRect.top = if (position < spanCount) bottomSpacing else spacing
            return
        }
        val itemHolder = parent.getChildViewHolder(view)
        var itemPosition = -1
        if (itemHolder != null) {
            itemPosition = itemHolder.bindingAdapterPosition
        }
        val column = itemPosition % spanCount
        val gridLayoutManager = parent.layoutManager as GridLayoutManager?
        // Items of the last row get the bottom spacing
        if (itemPosition >= gridLayoutManager!!.itemCount - (gridLayoutManager.itemCount % spanCount)) {
            outRect.bottom = bottomSpacing
        }
        // Example with spanCount 2 and spacing 20: column 0 gets leadingSpacing on the left and 10
        // on the right, and column 1 gets 10 on the left and leadingSpacing on the right, so the
        // inner gap adds up to 20.
        outRect.left = ((column * spacing) / spanCount) + (if (column == 0) leadingSpacing else 0)
        outRect.right =
            (spacing - ((spacing * (column + 1)) / spanCount)) + (if (column == 1) leadingSpacing else 0)
        if (itemPosition < spanCount) {
            outRect.top = bottomSpacing
        } else {
            outRect.top = spacing
        }
    }
}
