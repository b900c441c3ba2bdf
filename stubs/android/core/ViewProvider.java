/*
 * Stand-in for the image viewer library com.github.iielse:imageviewer (no registry serves it): the
 * provider of the view a viewer opens from, used as the start of its transitions.
 */
package core;

import android.view.View;

public interface ViewProvider {
    /**
     * The view the viewer was opened from, or null.
     */
    View getView();
}
