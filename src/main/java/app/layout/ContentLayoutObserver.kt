/*
 * Shrinks the activity's root content child when the visible window area loses more than a quarter
 * of its height, as when a soft keyboard opens, and restores the height when the area returns. A
 * global layout listener compares the visible display frame with the given window height and
 * rewrites the child's layout params. The offset field records whether the shrunk height is in
 * force.
 */
package app.layout

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import app.immersion.BarConfig

/**
 * 监听设置导航键/状态栏沉浸后的内容区域布局,自动调整尺寸
 *
 * @param activity 需要让内容区域填充状态栏/导航栏的页面的activity
 * @param windowHeight window区域高度
 * @param isTransparentStatusBarEnable 是否透明状态栏,当透明时内容会铺满至状态栏,此时内容区域高度需要减去状态栏高度
 */

class ContentLayoutObserver(
    activity: Activity,
    windowHeight: Int,
    isTransparentStatusBarEnable: Boolean,
) {
    private val windowHeight = windowHeight
    private val contentChild: View = (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
    private var offset = 0
    private val statusBarHeight = if (isTransparentStatusBarEnable)
        (BarConfig.getInstance().statusBarHeight(activity))
    else
        0

    /**
     * The listener reads contentLayoutParams only during later layout passes, which come after
     * that property below has been initialized.
     */
    init {
        contentChild.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this))
    }

    private val contentLayoutParams =
        contentChild.layoutParams as FrameLayout.LayoutParams

    private class GlobalLayoutListener(private val owner: ContentLayoutObserver) :
        ViewTreeObserver.OnGlobalLayoutListener {
        private var previousHeight = 0
        override fun onGlobalLayout() {
            val r = Rect()
            owner.contentChild.getWindowVisibleDisplayFrame(r)
            val usableHeightNow = r.height()
            // previousHeight starts at 0, so the first pass always runs, and later passes with an
            // unchanged height are skipped.
            if (usableHeightNow != previousHeight) {
                previousHeight = usableHeightNow
                val visibleBottom = r.top + previousHeight
                val hiddenHeight = owner.windowHeight - visibleBottom

                // With a window of 2000, top 0 and height 1200, visibleBottom is 1200 and
                // hiddenHeight is 800. That exceeds 500, so the content height is set to 1200
                // minus the status bar height.
                if (hiddenHeight > owner.windowHeight * 0.25) { // 软键盘已出现
                    if (owner.offset <= 0) {
                        owner.offset = owner.statusBarHeight + hiddenHeight
                        owner.contentLayoutParams.height = visibleBottom - owner.statusBarHeight
                    }
                } else {
                    if (owner.offset > 0) {
                        owner.offset = 0
                        owner.contentLayoutParams.height =
                            owner.windowHeight - owner.statusBarHeight
                    }
                }
                owner.contentChild.layoutParams = owner.contentLayoutParams
            }
        }
    }
}
