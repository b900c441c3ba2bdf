/*
 * Shows a horizontally scrolling row of font tabs and tracks which one is selected. populateMenus
 * rebuilds the row from a menu list and marks the tab at the given index. It wires each tab's
 * click to handleItemClick, which moves the selection and reports the tab's title and index to the
 * listener. selectedIndex is the state both methods share. Each tab's tag stores its index plus
 * 100, so the click handler can recover the index from the view alone.
 */
package tech.quamerel.ipoetry.ui.font

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import app.flow.onClick
import tech.quamerel.ipoetry.R
import tech.quamerel.ipoetry.model.MenuBean
import util.DensityUtils
import app.ui.font.FontNavItemView

class FontSlideNavView(
    context: Context,
    attrs: AttributeSet
) : HorizontalScrollView(context, attrs, 0) {

    @JvmField var selectedIndex = 0
    var listener: FontNavListener? = null

    /**
     * Assigned only in the init block, after the layout is inflated.
     */
    private val tabContainer: LinearLayout
    private val itemMargin = DensityUtils.dpToPx(8f)

    // FontActivity builds the tabs itself and reaches the row and the gap under these names.
    @JvmField val itemSpacing = itemMargin

    init {
        inflate(context, R.layout.layout_font_slide_nav_view, this)
        overScrollMode = OVER_SCROLL_NEVER
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        tabContainer = findViewById(R.id.ll_font_type_tab_container)
    }

    /**
     * Declared below the init block because property initializers and init blocks run in textual
     * order, and tabContainer has no value before init runs.
     */
    @JvmField val itemContainer: LinearLayout = tabContainer

    fun populateMenus(menu: List<MenuBean>, index: Int) {
        // Set before the loop because each tab's selected state is computed from it. An index
        // outside the menu range leaves no tab selected.
        selectedIndex = index
        tabContainer.removeAllViews()
        menu.forEachIndexed { i, m ->
            val tab = FontNavItemView(context).apply {
                // A null menu name gives a tab with an empty title.
                title = m.name ?: ""
                itemSelected = i == selectedIndex
                // The tag holds the tab index offset by 100
                tag = 100 + i
            }
            tabContainer.addView(tab)
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                // Only tabs after the first get a start margin, so the row has an 8dp gap between
                // tabs and none at the edges.
                if (i > 0) marginStart = itemMargin
            }
            tab.layoutParams = lp
            tab.onClick {
                handleItemClick(it as FontNavItemView)
            }
        }
        // Returns the scroll to the first tab after the row is rebuilt.
        scrollTo(0, 0)
    }

    fun setClickListener(listener: FontNavListener) {
        this.listener = listener
    }

    private fun handleItemClick(view: FontNavItemView) {
        // Clicking the tab that is already selected does nothing, and the listener is not called.
        if (view.itemSelected) return
        for (index in 0 until tabContainer.childCount) {
            val item = tabContainer.getChildAt(index)
            if (item is FontNavItemView) {
                if (item == view) {
                    // Reverses the offset from populateMenus, so a tag of 102 gives index 2.
                    selectedIndex = item.tag as Int - 100
                    item.itemSelected = true
                } else if (item.itemSelected) {
                    item.itemSelected = false
                }
            }
        }
        // The listener is optional. With none set, the selection still moves but nothing is
        // reported.
        listener?.onTabSelected(view.title, selectedIndex)
    }

    companion object {
        // FontNavItemAction routes a tab's click here.
        fun handleItemClick(navView: FontSlideNavView, view: FontNavItemView) = navView.handleItemClick(view)
    }

    interface FontNavListener {
        fun onTabSelected(name : String, index: Int)
    }
}
