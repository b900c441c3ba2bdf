/*
 * Forwards ViewPager2 page events to the ViewerFragment's viewer callback, dropping scroll
 * arguments. Selection is mapped from position to item id through the state view model's current
 * items, then to the pager's item view by id. The holder stored in that view's
 * viewer_adapter_item_holder tag is then taken.
 */
package viewer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import binding.ViewerBinding;

import com.github.iielse.imageviewer.core.Photo;

import kotlin.jvm.internal.Intrinsics;

import tech.quamerel.ipoetry.R;

import util.ViewPagerExtensions;

public final class ViewerPageCallback extends ViewPager2.OnPageChangeCallback {
    public final ViewerFragment fragment;

    public ViewerPageCallback(ViewerFragment viewerFragment) {
        this.fragment = viewerFragment;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrollStateChanged(int state) {
        // The state value isn't passed on.
        ViewerFragment.getViewerCallback(this.fragment).onPageScrollStateChanged();
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ViewerFragment.getViewerCallback(this.fragment).onPageScrolled();
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        RecyclerView.ViewHolder viewHolder;
        int defaultState = ViewerFragment.DEFAULT_STATE;
        long id = ((Photo) this.fragment.getStateViewModel().repository.currentItems().get(position)).id();
        ViewerBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        ViewPager2 viewPager2 = (ViewPager2) binding.viewer;
        Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewer");
        // Null when no item view with that id is currently attached to the pager.
        View itemView = ViewPagerExtensions.findViewByItemId(viewPager2, id);
        if (itemView == null) {
            viewHolder = null;
        } else {
            Object tag = itemView.getTag(R.id.viewer_adapter_item_holder);
            // A missing or foreign tag counts as no holder.
            if (!(tag instanceof RecyclerView.ViewHolder)) {
                tag = null;
            }
            viewHolder = (RecyclerView.ViewHolder) tag;
        }
        // Without a holder the selection isn't forwarded at all, so an offscreen page yields no
        // callback.
        if (viewHolder == null) {
            return;
        }
        ViewerFragment.getViewerCallback(this.fragment).onPageSelected(position, viewHolder);
    }
}
