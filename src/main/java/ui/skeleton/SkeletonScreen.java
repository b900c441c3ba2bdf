/*
 * Swaps a RecyclerView between a placeholder adapter and its real one. The Builder collects the
 * list, the real adapter and the row layout, and build() creates the SkeletonScreen, which makes
 * one SkeletonAdapter for that layout. show() sets the placeholder adapter, which inflates
 * ITEM_COUNT copies of the layout, binds no data and animates each row while it is attached.
 * hide() sets back the adapter the builder held at build time.
 */
package ui.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import tech.quamerel.ipoetry.R;

/**
 * A list's skeleton: show() puts a placeholder adapter on the RecyclerView, a column of the item
 * layout with the skeleton animation; hide() gives the list back its real adapter.
 */
public final class SkeletonScreen {

    /**
     * Placeholder rows shown, enough to fill a screen.
     */
    public static final int ITEM_COUNT = 10;

    public final RecyclerView recyclerView;
    public final RecyclerView.Adapter actualAdapter;
    public final SkeletonAdapter skeletonAdapter;

    public SkeletonScreen(Builder builder) {
        this.recyclerView = builder.recyclerView;
        // The real adapter is copied from the builder here, so calling setAdapter on the builder
        // after build() does not change this screen.
        this.actualAdapter = builder.adapter;
        this.skeletonAdapter = new SkeletonAdapter(builder.layoutResId);
    }

    public final void show() {
        // Replacing the adapter drops the real rows and lays out the placeholders. Repeated calls
        // reuse the same SkeletonAdapter.
        recyclerView.setAdapter(skeletonAdapter);
    }

    public final void hide() {
        recyclerView.setAdapter(actualAdapter);
    }

    public static class Builder {

        public final RecyclerView recyclerView;
        public RecyclerView.Adapter adapter;
        public int layoutResId;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public final Builder setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public final Builder setLayoutId(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public final SkeletonScreen build() {
            return new SkeletonScreen(this);
        }
    }

    /**
     * The same builder under the name the search and explore screens use.
     */
    public static final class SkeletonScreenBuilder extends Builder {

        public SkeletonScreenBuilder(RecyclerView recyclerView) {
            super(recyclerView);
        }
    }

    public static final class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final int layoutResId;

        public SkeletonAdapter(int layoutResId) {
            this.layoutResId = layoutResId;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each placeholder row uses the same layout. It is inflated with attachToRoot false
            // because the RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * There is nothing to bind, because the rows show only the layout's own shapes.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // The animation starts when a row enters the window and is cleared again on detach, so
            // recycled rows do not keep it running off screen.
            holder.itemView.startAnimation(
                AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.anim_skeleton));
        }

        @Override
        public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            holder.itemView.clearAnimation();
        }

        @Override
        public final int getItemCount() {
            return ITEM_COUNT;
        }
    }
}
