/*
 * Dismisses the main activity's guide overlay on the first touch: it stops the animation, detaches
 * the overlay from its parent and clears the reference, so later touches skip this step.
 */
package app.poem.ui

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import tech.quamerel.ipoetry.ui.main.MainActivity

class MainActivityTouchListener(val activity: MainActivity) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        v.performClick()
        // Any touch dismisses the guide overlay
        if (activity.overlayView != null) {
            activity.overlayView!!.guideAnimation.stop()
            (activity.overlayView!!.parent as ViewGroup).removeView(activity.overlayView!!)
            activity.overlayView = null
        }
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false
    }
}
