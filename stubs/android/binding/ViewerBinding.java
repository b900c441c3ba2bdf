/*
 * Stand-in for the view bindings of the image viewer library com.github.iielse:imageviewer (no
 * registry serves it), built in code: the viewer (a background under a ViewPager2) and the pages
 * (a photo, a large photo or a video view filling the page).
 */
package binding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.viewpager2.widget.ViewPager2;

import com.github.iielse.imageviewer.widgets.BackgroundView;
import com.github.iielse.imageviewer.widgets.PhotoView2;
import com.github.iielse.imageviewer.widgets.SubsamplingScaleImageView2;

/**
 * Builds the viewer's views in code rather than from layouts: inflateViewer stacks a
 * BackgroundView under a ViewPager2 in a FrameLayout, and inflatePage fills a page with a
 * SubsamplingScaleImageView2 for itemType 2, a VideoView for 3, else a PhotoView2.
 */
public final class ViewerBinding {
    public final FrameLayout root;
    public View background;
    public View viewer;
    public View photoView;
    public View subsamplingView;
    public View videoView;

    public ViewerBinding(FrameLayout root) {
        this.root = root;
    }

    public static FrameLayout.LayoutParams fill() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static ViewerBinding inflateViewer(Context context) {
        ViewerBinding binding = new ViewerBinding(new FrameLayout(context));
        binding.background = new BackgroundView(context);
        binding.viewer = new ViewPager2(context);
        binding.root.addView(binding.background, fill());
        binding.root.addView(binding.viewer, fill());
        return binding;
    }

    public static ViewerBinding inflatePage(ViewGroup parent, int itemType) {
        Context context = parent.getContext();
        ViewerBinding binding = new ViewerBinding(new FrameLayout(context));
        binding.root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View content;
        if (itemType == 2) {
            content = binding.subsamplingView = new SubsamplingScaleImageView2(context);
        } else if (itemType == 3) {
            content = binding.videoView = new VideoView(context);
        } else {
            content = binding.photoView = new PhotoView2(context);
        }
        binding.root.addView(content, fill());
        return binding;
    }
}
