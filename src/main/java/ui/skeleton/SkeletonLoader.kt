/*
 * Swaps a target view in its parent for an inflated, animated skeleton layout, and later swaps it
 * back. SkeletonHolder carries the original view, its parent and index, the id and layout params,
 * and the view currently shown. showSkeleton finds the parent and index once, then replaces
 * current with a newly inflated skeleton. hideSkeleton puts the original back at that index.
 */
package ui.skeleton

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import tech.quamerel.ipoetry.R

class SkeletonLoader(config: Config) : SkeletonView {
    private val view = config.view
    private val layoutId = config.layoutId
    private var animation: Animation? = null
    private val holder = SkeletonHolder(view)

    override fun showSkeleton() {
        // With no parent there is nowhere to insert the skeleton, so nothing happens.
        val viewParent = view.parent ?: return
        val skeleton = LayoutInflater.from(view.context).inflate(layoutId, viewParent as ViewGroup, false)
        skeleton.clearAnimation()
        // The animation is loaded on the first call and reused after that.
        val anim = animation ?: run {
            AnimationUtils.loadAnimation(view.context, R.anim.anim_skeleton).also {
                animation = it
            }
        }
        skeleton.startAnimation(anim)

        with(holder) {
            // 重复显示骨架屏判断
            if (skeleton == current) return

            skeleton.parent?.let {
                (skeleton.parent as ViewGroup).removeView(skeleton)
            }
            // Parent and index are looked up only on the first show, while the original is still
            // attached.
            if (parent == null) {
                parent = (original.parent as ViewGroup).also {
                    for (i in 0 until it.childCount) {
                        if (original == it.getChildAt(i)) {
                            index = i
                            break
                        }
                    }
                }
            }
            this.skeleton = skeleton
            parent!!.run {
                removeView(current)

                // The holder's id and layout params let the skeleton take the original's place.
                skeleton.id = this@with.id
                addView(this@with.skeleton, index, this@with.layoutParams)
                current = skeleton
            }
        }
    }

    fun hideSkeleton() {
        with(holder) {
            skeleton?.clearAnimation()
            // If showSkeleton never set a parent, hiding does nothing.
            parent?.let {
                it.removeView(current)

                it.addView(original, index, layoutParams)
                current = original
                skeleton = null
            }
        }
    }

    class Config(var view: View) {
        var layoutId: Int = 0
    }
}
