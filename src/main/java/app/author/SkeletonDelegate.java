/*
 * Shows SkeletonBean items in a MultiType list as a placeholder block. Each holder inflates a
 * container layout, fills it with ten skeleton rows on its first bind and runs the skeleton
 * animation on that container while the view is attached to the window. The animation is loaded
 * once per holder and cleared again on detach.
 */
package app.author;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import com.drakeet.multitype.ItemViewBinder;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.SkeletonBean;

public final class SkeletonDelegate extends ItemViewBinder<SkeletonBean, RecyclerView.ViewHolder> {
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_author_skeleton_item, parent, false);
        return new SkeletonViewHolder(view, inflater);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, SkeletonBean item) {
        SkeletonViewHolder holder = (SkeletonViewHolder) viewHolder;
        // Fill the container with placeholder rows only once
        if (holder.container.getChildCount() <= 0) {
            // Ten rows are inflated with attachToRoot false, so addView does the attaching; a
            // holder that is bound again skips this and keeps its rows instead of gaining ten
            // more.
            for (int i = 0; i < 10; ++i) {
                View row = holder.inflater.inflate(R.layout.layout_poem_skeleton, holder.container, false);
                holder.container.addView(row);
            }
        }
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        SkeletonViewHolder holder = (SkeletonViewHolder) viewHolder;
        // Clearing first makes the animation start over each time the view returns to the window.
        holder.container.clearAnimation();
        LinearLayout container = holder.container;
        // Load the animation lazily and reuse it afterwards
        if (holder.skeletonAnimation == null) {
            holder.skeletonAnimation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.anim_skeleton);
        }

        Animation animation = holder.skeletonAnimation;
        Objects.requireNonNull(animation);
        container.startAnimation(animation);
    }

    /**
     * Stops the container's animation when the holder leaves the window; the next attach starts it
     * again.
     */
    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        ((SkeletonViewHolder) viewHolder).container.clearAnimation();
    }

    /**
     * Holds the row container found in the item layout, the inflater used to add rows and the
     * animation loaded on the first attach.
     */
    public static final class SkeletonViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public LayoutInflater inflater;
        public Animation skeletonAnimation;

        public SkeletonViewHolder(View itemView, LayoutInflater inflater) {
            super(itemView);
            this.inflater = inflater;
            View view = itemView.findViewById(R.id.ll_author_skeleton_container);
            this.container = (LinearLayout) view;
        }
    }
}
