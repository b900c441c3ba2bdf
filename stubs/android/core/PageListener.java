/*
 * Stand-in for the image viewer library com.github.iielse:imageviewer (no registry serves it): told
 * which page is shown.
 */
package core;

import androidx.recyclerview.widget.RecyclerView;

public interface PageListener {
    void onPageSelected(int position, RecyclerView.ViewHolder viewHolder);
}
