/*
 * Searches depth-first from the pager itself. findViewByItemId passes the ViewPager2 to
 * findWithKey, which checks each view's tag and then walks its children in order. It returns the
 * first matching view, or null.
 */
package util;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import tech.quamerel.ipoetry.R;

/**
 * Finds, among the pager's views, the one whose viewer_adapter_item_key tag is the item's id.
 */
public final class ViewPagerExtensions {

    public static View findViewByItemId(ViewPager2 viewPager, long id) {
        return findWithKey(viewPager, id);
    }

    private static View findWithKey(View view, long id) {
        Object tag = view.getTag(R.id.viewer_adapter_item_key);
        // Only a Long tag equal to the id matches. A missing tag, an Integer tag or any other type
        // is skipped, and the search goes on into the children.
        if (tag instanceof Long && (Long) tag == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findWithKey(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached when neither this view nor any view below it carries the id.
        return null;
    }
}
