/*
 * Stand-in for the image viewer library com.github.iielse:imageviewer (no registry serves it):
 * where a view sits on screen.
 */
package location;

import android.view.View;

public final class ViewLocator {
    public static final ViewLocator INSTANCE = new ViewLocator();

    /**
     * Writes the view's x and y on screen into out; (0, 0) when there is no view.
     */
    public void locate(View view, int[] out) {
        if (view == null) {
            out[0] = 0;
            out[1] = 0;
            return;
        }
        view.getLocationOnScreen(out);
    }
}
