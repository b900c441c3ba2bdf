package app.ui.font

import android.content.Context

/**
 * The tab view under the name FontActivity's own copy of the tab building uses.
 */
class FontItemView(context: Context) : FontNavItemView(context)
