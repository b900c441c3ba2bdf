/*
 * A centred 15sp text tab whose property setters keep its shown text, colour and weight in step
 * with its title and selection state.
 */
package app.ui.font

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import tech.quamerel.ipoetry.R

/**
 * One tab of FontSlideNavView: its title, shown bold in the selected colour while selected.
 */
open class FontNavItemView(context: Context) : AppCompatTextView(context) {

    var title: String = ""
        set(value) {
            field = value
            // Setting title also sets the text, so the two stay equal.
            text = value
        }

    var itemSelected: Boolean = false
        set(value) {
            field = value
            setTextColor(ContextCompat.getColor(context, if (value) R.color.selection_item_title_selected else R.color.selection_item_title_normal))
            typeface = if (value) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }

    init {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        // Assigning the property runs its setter, so a new tab starts in the normal colour and
        // regular weight.
        itemSelected = false
    }
}
