package ui.skeleton

/**
 * A view-level skeleton: shows a placeholder in place of the real content while it loads.
 */
interface SkeletonView {
    fun showSkeleton()
}
