/*
 * Callbacks sent as a page view is dragged (start, progress with a fraction, end) and when a
 * page's holder is ready at a position.
 */
package viewer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewerDragListener {
    void onDragEnd(RecyclerView.ViewHolder viewHolder, View view);

    void onDragProgress(RecyclerView.ViewHolder viewHolder, View view, float fraction);

    void onDragStart(RecyclerView.ViewHolder viewHolder, View view, float fraction);

    void onPageReady(RecyclerView.ViewHolder viewHolder, int position);
}
