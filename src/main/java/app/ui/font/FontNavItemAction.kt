/*
 * Turns a one-argument view callback into a call to FontSlideNavView.handleItemClick, casting the
 * view to FontNavItemView.
 */
package app.ui.font

import android.view.View
import kotlin.jvm.internal.Lambda
import tech.quamerel.ipoetry.ui.font.FontSlideNavView

class FontNavItemAction(val view: FontSlideNavView) : Lambda<Unit>(1), (View?) -> Unit {
    override fun invoke(item: View?) {
        FontSlideNavView.handleItemClick(view, item as FontNavItemView)
    }
}
