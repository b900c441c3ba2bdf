/*
 * Builds an outlined composite button from an inflated layout, filling its icon and title from XML
 * attributes at construction. Setting requesting swaps the button content for an indicator spun by
 * a lazily created, endlessly repeating animator, which is cancelled again on detach.
 */
package tech.quamerel.ipoetry.ui.auth

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tech.quamerel.ipoetry.R

class OtherLoginView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs, 0) {

    private val buttonContainer: ConstraintLayout
    private val icon: ImageView
    private val title: TextView
    private val indicator: ImageView
    private var animator: ObjectAnimator? = null

    init {
        // Inflation must come first: the findViewById lookups below only find these children once
        // the layout is attached to this view.
        inflate(context, R.layout.layout_other_login_view, this)
        setBackgroundResource(R.drawable.selector_auth_outline_button_bg)
        buttonContainer = findViewById(R.id.cl_button_container)
        icon = findViewById(R.id.iv_login_other_icon)
        title = findViewById(R.id.tv_login_other_title)
        indicator = findViewById(R.id.iv_button_indicator)
        val array = context.obtainStyledAttributes(attrs, R.styleable.OtherLoginView)
        val count = array.indexCount
        for (i in 0 until count) {
            val index = array.getIndex(i)
            // 样式属性下标：0 为图标，1 为标题
            when (index) {
                1 -> {
                    title.text = array.getString(index)
                }

                0 -> {
                    // The icon attribute must resolve to a BitmapDrawable; any other drawable
                    // type, or none, makes this cast throw while the view is being constructed.
                    val d = array.getDrawable(index) as BitmapDrawable
                    icon.setImageBitmap(d.bitmap)
                }
            }
        }
        array.recycle()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The animator repeats forever, so it is cancelled once the view leaves the window;
        // setting requesting to true starts it again.
        animator?.cancel()
    }

    /**
     * True builds the animator on first use (one linear 360° turn per 1000 ms) and reuses that
     * same instance on every later true; false cancels it and shows the button content again.
     */
    var requesting: Boolean = false
        set(value) {
            field = value
            if (value) {
                if (null == animator) {
                    animator = ObjectAnimator
                        .ofFloat(indicator, "rotation", 0f, 360f)
                        .apply {
                            interpolator = LinearInterpolator()
                            duration = 1000
                            repeatCount = ValueAnimator.INFINITE
                        }
                }
                animator?.start()
                buttonContainer.visibility = View.GONE
                indicator.visibility = View.VISIBLE
            } else {
                animator?.cancel()
                buttonContainer.visibility = View.VISIBLE
                indicator.visibility = View.GONE
            }
        }
}
