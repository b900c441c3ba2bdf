package app.flow

import android.view.View
import app.common.ThrottledClickListener
import app.common.TouchAreaExpander
import kotlin.jvm.internal.Ref

/**
 * Click helpers of the app's views. A tap runs the block once; further taps are dropped until
 * ThrottledClickListener's reset job makes the view clickable again (500 ms later).
 */
fun View.onClick(block: (View) -> Unit) {
    val clickable = Ref.BooleanRef()
    clickable.element = true
    setOnClickListener(ThrottledClickListener(clickable, block))
}

// The same click helper under the name other callers use.
fun View.setOnClick(block: (View) -> Unit) = onClick(block)

/**
 * As onClick, and the view also takes taps up to extraPadding pixels around it (a TouchDelegate
 * on its parent, set once the view is laid out).
 */
fun View.expandedClick(extraPadding: Int, block: (View) -> Unit) {
    onClick(block)
    val parent = parent as? View ?: return
    parent.post(TouchAreaExpander(this, extraPadding, parent))
}

// onClick under the other names its callers use.
fun View.setSafeClick(block: (View) -> Unit) = onClick(block)

fun View.setOnSafeClick(block: (View) -> Unit) = onClick(block)

fun View.click(block: (View) -> Unit) = onClick(block)

fun View.setClickAction(block: (View) -> Unit) = onClick(block)

fun View.setOnSafeClickListener(block: (View) -> Unit) = onClick(block)

fun onSingleClick(view: View, block: (View) -> Unit) = view.onClick(block)

// Called with the view as an argument (MemberPlanItemView); the JVM name keeps it apart from the extension.
@JvmName("setOnSafeClickOn")
fun setOnSafeClick(view: View, block: (View) -> Unit) = view.onClick(block)

fun setOnClickAction(view: View, block: (View) -> Unit) = view.onClick(block)

fun setOnClickListener(view: View, block: (View) -> Unit) = view.onClick(block)

// OrderCipher.obfuscate under the name the restore and upload tasks call.
fun obfuscate(text: String?, key: String?, uid: String?): String = app.crypto.OrderCipher.obfuscate(text, key, uid)
