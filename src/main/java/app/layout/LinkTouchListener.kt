/*
 * Makes touches on clickable spans in a TextView act as link taps and long presses. A press on a
 * span posts a long-press runnable after the system long-press timeout. A release on a span
 * cancels the runnable and clicks the first span found. A cancel removes the runnable.
 */
package app.layout

import android.text.Spannable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView

class LinkTouchListener : View.OnTouchListener {
    private var longPressTask: LongPressRunnable? = null
    class LongPressRunnable(private val targetView: View) : Runnable {
        override fun run() {
            var view = targetView
            // Climbs the parent chain until some view handles the long click or the parent is not
            // a View.
            while (view.performLongClick().not() && view.parent is View) {
                view = view.parent as View
            }
        }
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val resend = longPressTask ?: LongPressRunnable(view).also { longPressTask = it}
        val widget: TextView = view as TextView
        widget.movementMethod = null
        val text = widget.getText()
        val linkText: Spanned = Spannable.Factory.getInstance().newSpannable(text)
        val action = event.getAction()
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            // Converts the touch point into text layout space, removing padding and adding scroll,
            // before finding the character offset under it.
            x -= widget.getTotalPaddingLeft()
            y -= widget.getTotalPaddingTop()
            x += widget.getScrollX()
            y += widget.getScrollY()
            val layout = widget.getLayout()
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val links = linkText.getSpans(off, off, ClickableSpan::class.java)
            if (links.isNotEmpty()) {
                if (action == MotionEvent.ACTION_DOWN) {
                    view.postDelayed(resend, ViewConfiguration.getLongPressTimeout().toLong())
                } else {
                    view.removeCallbacks(resend)
                    links[0].onClick(widget)
                }
                // Returning false when the touch is off a span leaves the event to the view's
                // default handling.
                return true
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            view.removeCallbacks(resend)
        }
        return false
    }
}
