package ui.skeleton

import android.view.View
import android.view.ViewGroup

/**
 * What SkeletonLoader keeps about the real view it stands in for: the view itself, its parent,
 * index, id and layout params there, the view currently in that slot and the skeleton shown.
 */
class SkeletonHolder(var original: View) {
    var parent: ViewGroup? = null
    var index: Int = 0
    var id: Int = original.id
    var layoutParams: ViewGroup.LayoutParams? = original.layoutParams
    var current: View? = original
    var skeleton: View? = null
}
