/*
 * Paging adapter for the image viewer that picks a holder from each Photo's itemType, tags each
 * bound view with the item's id, the item and its holder, and reports when the item whose id
 * equals targetId is bound. Holders receive forwarder rather than listener, so listener can be set
 * or replaced after holders exist and callbacks then reach the current one.
 */
package app.viewer;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.iielse.imageviewer.widgets.PhotoView2;
import com.github.iielse.imageviewer.widgets.SubsamplingScaleImageView2;

import com.github.iielse.imageviewer.core.Photo;

import viewer.holder.EmptyViewHolder;
import viewer.holder.PhotoViewHolder;
import viewer.holder.SubsamplingViewHolder;
import viewer.holder.VideoViewHolder;

import tech.quamerel.ipoetry.R;

import androidx.paging.PagingDataAdapter;

import viewer.ViewerDragListener;

/**
 * 处理获取holder的引用
 */
public final class ViewerAdapter extends PagingDataAdapter<Photo, RecyclerView.ViewHolder> {
    public long targetId;
    public ViewerDragListener listener;
    public final ViewerDragListener forwarder;

    public ViewerAdapter(long targetId) {
        // ItemDiffCallback lets paging updates tell a change of extra alone, a content change,
        // from a change of type or id, a different item.
        super(new ItemDiffCallback());
        this.targetId = targetId;
        // Each callback checks listener at call time, so with none set the event is dropped.
        forwarder = new ViewerDragListener() {
            @Override
            public void onDragProgress(RecyclerView.ViewHolder viewHolder, View view, float progress) {
                if (listener != null) listener.onDragProgress(viewHolder, view, progress);
            }

            @Override
            public void onDragEnd(RecyclerView.ViewHolder viewHolder, View view) {
                if (listener != null) listener.onDragEnd(viewHolder, view);
            }

            @Override
            public void onDragStart(RecyclerView.ViewHolder viewHolder, View view, float progress) {
                if (listener != null) listener.onDragStart(viewHolder, view, progress);
            }

            @Override
            public void onPageReady(RecyclerView.ViewHolder holder, int position) {
                if (listener != null) listener.onPageReady(holder, position);
            }
        };
    }

    @Override
    public final int getItemViewType(int position) {
        // Any exception from getItem is swallowed and, like a null item, yields view type -1.
        Photo item = null;
        try {
            item = (Photo) getItem(position);
        } catch (Exception ignored) {
        }
        return item == null ? -1 : item.itemType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Types 1, 2 and 3 give photo, subsampling and video holders; any other value, including
        // -1, gets an EmptyViewHolder around a plain View that never receives forwarder.
        switch (viewType) {
            case 1:
                holder = new PhotoViewHolder(parent, forwarder);
                break;
            case 2:
                holder = new SubsamplingViewHolder(parent, forwarder);
                break;
            case 3:
                holder = new VideoViewHolder(parent, forwarder);
                break;
            default:
                holder = new EmptyViewHolder(new View(parent.getContext()));
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItem returns null for a placeholder that is not loaded yet; then no tags are set and
        // nothing is reported.
        Photo item = (Photo) getItem(position);

        // Each branch stores id, Photo and holder under fixed resource ids on its inner view, so
        // all three can be read back from the view alone.
        if (holder instanceof PhotoViewHolder) {
            if (item != null) {
                PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
                ((PhotoView2) photoHolder.binding.photoView).setTag(R.id.viewer_adapter_item_key, Long.valueOf(item.id()));
                ((PhotoView2) photoHolder.binding.photoView).setTag(R.id.viewer_adapter_item_data, item);
                ((PhotoView2) photoHolder.binding.photoView).setTag(R.id.viewer_adapter_item_holder, photoHolder);
            }
        } else if (holder instanceof SubsamplingViewHolder) {
            if (item != null) {
                SubsamplingViewHolder subsamplingHolder = (SubsamplingViewHolder) holder;
                ((SubsamplingScaleImageView2) subsamplingHolder.binding.subsamplingView).setTag(R.id.viewer_adapter_item_key, Long.valueOf(item.id()));
                ((SubsamplingScaleImageView2) subsamplingHolder.binding.subsamplingView).setTag(R.id.viewer_adapter_item_data, item);
                ((SubsamplingScaleImageView2) subsamplingHolder.binding.subsamplingView).setTag(R.id.viewer_adapter_item_holder, subsamplingHolder);
            }
        } else if (holder instanceof VideoViewHolder) {
            if (item != null) {
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                videoHolder.binding.videoView.setTag(R.id.viewer_adapter_item_key, Long.valueOf(item.id()));
                videoHolder.binding.videoView.setTag(R.id.viewer_adapter_item_data, item);
                videoHolder.binding.videoView.setTag(R.id.viewer_adapter_item_holder, videoHolder);
            }
        }
        // Report the initially requested page once it has been bound
        Long id = item == null ? null : item.id();
        // The boxed id is unboxed and compared by value: with targetId 42, binding the item with
        // id 42 reports it, then targetId becomes -1 so rebinding that page does not report again,
        // unless an item's id is itself -1.
        if (id != null && id == targetId) {
            // This report goes straight to listener, not through forwarder, with the same null
            // check.
            if (listener != null) listener.onPageReady(holder, position);
            targetId = -1;
        }
    }

}
