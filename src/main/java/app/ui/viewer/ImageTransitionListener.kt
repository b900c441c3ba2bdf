/*
 * Keeps the shared TransitionStartHelper.transitionAnimating flag in step with image-viewer
 * transitions: the flag is set when a transition starts and cleared when it ends.
 */
package app.ui.viewer

import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.github.iielse.imageviewer.core.Photo
import com.github.iielse.imageviewer.utils.TransitionStartHelper
import com.github.iielse.imageviewer.widgets.PhotoView2
import tech.quamerel.ipoetry.R
import viewer.holder.PhotoViewHolder

class ImageTransitionListener(val viewHolder: RecyclerView.ViewHolder) :
    TransitionListenerAdapter() {
    override fun onTransitionStart(transition: Transition) {
        TransitionStartHelper.transitionAnimating = true
    }

    override fun onTransitionEnd(transition: Transition) {
        // An end callback without the flag set returns early, so only the first end after a start
        // goes on. For a PhotoViewHolder, it then reads the Photo stored under
        // viewer_adapter_item_data on the photo view.
        if (!TransitionStartHelper.transitionAnimating) {
            return
        }
        TransitionStartHelper.transitionAnimating = false
        if (viewHolder is PhotoViewHolder) {
            (viewHolder.binding.photoView as PhotoView2).getTag(R.id.viewer_adapter_item_data) as Photo
        }
    }
}
