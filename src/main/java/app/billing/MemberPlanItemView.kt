/*
 * Shows one billing plan as a selectable card. The init block inflates the item layout, finds its
 * views and registers a click handler, and assigning planBean fills in the name, price and
 * promotion text. A click on an unselected card selects it, which restyles the card, and then
 * reports the plan and the Int held in the view's tag to the registered PlanClickListener.
 * Clearing the selection is left to the owner, because clicking a card that is already selected
 * does nothing.
 */
package app.billing

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.flow.setOnSafeClick
import tech.quamerel.ipoetry.R
import tech.quamerel.ipoetry.model.PlanBean

class MemberPlanItemView(context: Context) :
    ConstraintLayout(context, null as AttributeSet?, 0) {
    val container: ConstraintLayout
    val nameView: TextView
    val priceView: TextView
    val promotionView: TextView
    var planBean: PlanBean? = null
        set(plan) {
            field = plan
            // A null plan clears the name, and the price shows discountPrice as it is.
            nameView.text = plan?.name ?: ""
            priceView.text = plan?.discountPrice
            val promotion = plan?.description
            // A missing or empty description hides the promotion badge and returns early; the old
            // text stays in the view but is not shown.
            if (promotion == null || promotion.isEmpty()) {
                promotionView.visibility = View.GONE
                return
            }
            promotionView.visibility = View.VISIBLE
            promotionView.text = promotion
        }
    private var clickListener: MemberPlanItemView.PlanClickListener? = null

    fun setClickListener(listener: MemberPlanItemView.PlanClickListener) {
        clickListener = listener
    }

    init {
        View.inflate(context, R.layout.layout_member_plan_item, this)
        container = findViewById<ConstraintLayout>(R.id.cl_member_plan_item_container)
        nameView = findViewById<TextView>(R.id.tv_member_plan_name)
        priceView = findViewById<TextView>(R.id.tv_member_plan_discount_price)
        promotionView = findViewById<TextView>(R.id.tv_member_plan_promotion)
        // The handler reads itemSelected only when a click happens, which is after that property's
        // initializer below has run, so the order of declarations is safe here.
        setOnSafeClick(this) { v ->
            if (!this.itemSelected) {
                this.itemSelected = true
                if (this.clickListener != null) {
                    // The owner must set the tag to an Int; a missing or non-Int tag throws at
                    // this cast.
                    this.clickListener!!.onPlanSelected(this.planBean, getTag() as Int)
                }
            }
        }
    }

    var itemSelected: Boolean = false
        set(itemSelected) {
            // Restyles only when the value actually changes. Because the field starts as false,
            // the card keeps the layout's own styling until it is first selected.
            if (field != itemSelected) {
                field = itemSelected
                if (itemSelected) {
                    container.setBackgroundResource(R.drawable.shape_member_selected_card_bg)
                    promotionView.setBackgroundResource(R.drawable.shape_member_plan_promotion_selected_bg)
                    promotionView.setTextColor(
                        resources.getColor(
                            R.color.member_plan_promotion_selected,
                            context.theme
                        )
                    )
                    nameView.setTextColor(
                        resources.getColor(
                            R.color.common_button_background,
                            context.theme
                        )
                    )
                    priceView.setTextColor(
                        resources.getColor(
                            R.color.common_button_background,
                            context.theme
                        )
                    )
                } else {
                    // Unselected: normal card and badge backgrounds, and second_class_text for
                    // name and price.
                    container.setBackgroundResource(R.drawable.shape_member_card_bg)
                    promotionView.setBackgroundResource(R.drawable.shape_member_plan_promotion_normal_bg)
                    promotionView.setTextColor(
                        resources.getColor(
                            R.color.member_plan_promotion_normal,
                            context.theme
                        )
                    )
                    nameView.setTextColor(
                        resources.getColor(
                            R.color.second_class_text,
                            context.theme
                        )
                    )
                    priceView.setTextColor(
                        resources.getColor(
                            R.color.second_class_text,
                            context.theme
                        )
                    )
                }
            }
        }

    /**
     * Called with the bound plan, which may be null, and the tag position when a card becomes
     * selected.
     */
    interface PlanClickListener {
        fun onPlanSelected(planBean: PlanBean?, position: Int)
    }
}
