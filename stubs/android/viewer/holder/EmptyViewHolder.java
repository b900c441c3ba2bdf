/*
 * Stand-in for the image viewer library com.github.iielse:imageviewer (no registry serves it): the
 * holder of a page whose type the viewer does not know.
 */
package viewer.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View view) {
        super(view);
    }
}
