/*
 * Handles a ViewerFragment's drag and page-ready events. It drives the background fade and the
 * open and close transitions, then forwards each event to the fragment's viewer callback. The
 * color constant -16777216 is opaque black and 0 is transparent. Drag start and page-ready set the
 * background black, progress passes the fraction with black and transparent as endpoints, and drag
 * end fades to transparent after starting the end transition. onPageReady repositions the page's
 * media view, then schedules the start transition.
 */
package viewer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import binding.ViewerBinding;

import com.github.iielse.imageviewer.utils.TransitionEndHelper;
import com.github.iielse.imageviewer.utils.TransitionStartHelper$start$1;
import com.github.iielse.imageviewer.widgets.BackgroundView;
import com.github.iielse.imageviewer.widgets.PhotoView2;
import com.github.iielse.imageviewer.widgets.SubsamplingScaleImageView2;

import core.PageListener;
import core.ViewProvider;

import viewer.holder.PhotoViewHolder;
import viewer.holder.SubsamplingViewHolder;
import viewer.holder.VideoViewHolder;

import location.ViewLocator;

import kotlin.jvm.internal.Intrinsics;

import tech.quamerel.ipoetry.R;

import transition.TransitionRunnable;
import transition.TransitionState;

public final class ViewerDragCallback implements ViewerDragListener {
    /**
     * Source of binding, providers and the forwarded callback.
     */
    public final ViewerFragment fragment;

    public ViewerDragCallback(ViewerFragment viewerFragment) {
        this.fragment = viewerFragment;
    }

    @Override // viewer.ViewerDragListener
    public final void onDragProgress(RecyclerView.ViewHolder viewHolder, View view, float fraction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(view, "view");
        ViewerBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        ((BackgroundView) binding.background).updateBackgroundColor(fraction, -16777216, 0);
        ViewerFragment.getViewerCallback(this.fragment).onDragProgress(viewHolder, view, fraction);
    }

    @Override // viewer.ViewerDragListener
    public final void onDragEnd(RecyclerView.ViewHolder viewHolder, View view) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(view, "view");
        Object tag = view.getTag(R.id.viewer_adapter_item_key);
        Long key = tag instanceof Long ? (Long) tag : null;
        if (key != null) {
            key.longValue();
            ((ViewProvider) this.fragment.viewProvider.getValue()).getView();
        }
        // The end transition starts before the background change and the forwarded callback, with
        // null as its second argument.
        TransitionEndHelper.INSTANCE.end(this.fragment, null, viewHolder);
        ViewerBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        ((BackgroundView) binding.background).changeToBackgroundColor(0);
        ViewerFragment.getViewerCallback(this.fragment).onDragEnd(viewHolder, view);
    }

    @Override // viewer.ViewerDragListener
    public final void onDragStart(RecyclerView.ViewHolder viewHolder, View view, float fraction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(view, "view");
        ViewerBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        ((BackgroundView) binding.background).changeToBackgroundColor(-16777216);
        ViewerFragment.getViewerCallback(this.fragment).onDragStart(viewHolder, view, fraction);
    }

    @Override // viewer.ViewerDragListener
    public final void onPageReady(RecyclerView.ViewHolder viewHolder, int position) {
        ViewLocator locator = ViewLocator.INSTANCE;
        ViewProvider viewProvider = (ViewProvider) this.fragment.viewProvider.getValue();
        long initialKey = ((Number) this.fragment.initialKey.getValue()).longValue();
        viewProvider.getView();
        // Photo, subsampling and video holders are handled alike: each takes its media view's
        // layout params, fills a two-int location, and moves the view there. Photos also switch to
        // FIT_CENTER. Other holder types skip repositioning but still get the transition.
        if (viewHolder instanceof PhotoViewHolder) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
            ((PhotoView2) photoViewHolder.binding.photoView).setScaleType(ImageView.ScaleType.FIT_CENTER);
            PhotoView2 photoView2 = (PhotoView2) photoViewHolder.binding.photoView;
            ViewGroup.LayoutParams layoutParams = photoView2.getLayoutParams();
            layoutParams.width = layoutParams.width;
            layoutParams.height = layoutParams.height;
            int[] location = new int[2];
            // Receives x in location[0] and y in location[1].
            locator.locate(null, location);
            // Only margin params can take the position; other params are reapplied unchanged.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.setMarginStart(location[0]);
                marginLayoutParams.topMargin = location[1] - 0;
            }
            // Reapplying the params makes the view lay out with the new margins.
            photoView2.setLayoutParams(layoutParams);
        } else if (viewHolder instanceof SubsamplingViewHolder) {
            SubsamplingViewHolder subsamplingViewHolder = (SubsamplingViewHolder) viewHolder;
            SubsamplingScaleImageView2 subsamplingScaleImageView2 = (SubsamplingScaleImageView2) subsamplingViewHolder.binding.subsamplingView;
            ViewGroup.LayoutParams layoutParams2 = subsamplingScaleImageView2.getLayoutParams();
            layoutParams2.width = layoutParams2.width;
            layoutParams2.height = layoutParams2.height;
            int[] location2 = new int[2];
            locator.locate(null, location2);
            if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams2;
                marginLayoutParams2.setMarginStart(location2[0]);
                marginLayoutParams2.topMargin = location2[1] - 0;
            }
            subsamplingScaleImageView2.setLayoutParams(layoutParams2);
        } else if (viewHolder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
            View videoView = videoViewHolder.binding.videoView;
            ViewGroup.LayoutParams layoutParams3 = videoView.getLayoutParams();
            layoutParams3.width = layoutParams3.width;
            layoutParams3.height = layoutParams3.height;
            int[] location3 = new int[2];
            locator.locate(null, location3);
            if (layoutParams3 instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams3 = (ViewGroup.MarginLayoutParams) layoutParams3;
                marginLayoutParams3.setMarginStart(location3[0]);
                marginLayoutParams3.topMargin = location3[1] - 0;
            }
            videoViewHolder.binding.videoView.setLayoutParams(layoutParams3);
        }
        TransitionState transitionState = new TransitionState(viewHolder);
        // The TransitionState is shared between the runnable posted 50 ms later and the lifecycle
        // observer added below.
        viewHolder.itemView.postDelayed(new TransitionRunnable(transitionState, 0), 50);
        ViewerFragment viewerFragment = this.fragment;
        // Registered on the fragment's own lifecycle, not the view's.
        viewerFragment.getLifecycle().addObserver(new TransitionStartHelper$start$1(viewerFragment, viewHolder, transitionState));
        ViewerBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        ((BackgroundView) binding.background).changeToBackgroundColor(-16777216);
        ViewerFragment.getViewerCallback(this.fragment).onPageReady(viewHolder, position);
        ViewerFragment viewerFragment2 = this.fragment;
        // Position 0 is never reported here; for example, an initialPosition of 3 reports page 3
        // with this holder.
        if (viewerFragment2.initialPosition > 0) {
            ((PageListener) viewerFragment2.pageListener.getValue()).onPageSelected(viewerFragment2.initialPosition, viewHolder);
        }
    }
}
