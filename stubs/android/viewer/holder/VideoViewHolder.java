/*
 * Stand-in for a page holder of the image viewer library com.github.iielse:imageviewer (no
 * registry serves it): item type 3.
 */
package viewer.holder;

import android.view.View;
import android.view.ViewGroup;

import binding.ViewerBinding;

import viewer.ViewerDragListener;

public final class VideoViewHolder extends ViewerHolder {
    public VideoViewHolder(ViewGroup parent, ViewerDragListener listener) {
        super(ViewerBinding.inflatePage(parent, 3), listener);
    }

    @Override
    public View getContentView() {
        return binding.videoView;
    }
}
