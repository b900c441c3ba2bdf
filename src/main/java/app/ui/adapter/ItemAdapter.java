/*
 * Binds settings rows that show a title plus either a navigation arrow with a subtitle or a toggle
 * switch, chosen per item by hasArrow. ItemAdapter creates an ItemHolder for each row and passes
 * it the listener. onBindViewHolder hands each ListItem to setData, which remembers it and
 * restyles the row from its first and last flags. Taps on the content layout report the remembered
 * item to the listener, and switch changes go to an ItemCheckedListener.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;

import app.model.ListItem;

import app.ui.base.BaseAdapter;
import app.flow.ViewExtensionsKt;

import util.DensityUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import tech.quamerel.ipoetry.R;

public final class ItemAdapter extends BaseAdapter {

    /**
     * Checked non-null in the constructor and shared by every holder the adapter creates.
     */
    public final ItemListener listener;

    public ItemAdapter(ItemListener mClickListener) {
        super();
        Intrinsics.checkNotNullParameter(mClickListener, "mClickListener");
        this.listener = mClickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(R.layout.layout_common_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026mmon_item, parent, false)");
        ItemListener holderListener = this.listener;
        return new ItemHolder(view, holderListener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ItemHolder itemHolder = (ItemHolder) holder;
        ListItem listItem = (ListItem) item;
        Intrinsics.checkNotNullParameter(listItem, "p1");
        itemHolder.setData(listItem);
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {

        public final ConstraintLayout contentLayout;

        public final ImageView arrowView;

        public final View divider;

        public final TextView titleView;

        public final TextView subtitleView;

        public final SwitchButton switchButton;

        public final ItemListener listener;

        /**
         * Holds the item bound most recently. The click handler reads it at tap time, so it is
         * null only for a tap before the first bind.
         */
        public ListItem selectedItem;

        public final void setData(ListItem item) {
            // Stored first because every later step reads selectedItem rather than the parameter.
            this.selectedItem = item;
            // The rounded background depends on the row's position in its group: a group of three
            // gets top, none and bottom. A lone item is both first and last and gets the full
            // shape.
            if (item.first && item.last) {
                this.contentLayout.setBackgroundResource(R.drawable.selector_common_item_bg_full);
            } else if (item.first) {
                this.contentLayout.setBackgroundResource(R.drawable.selector_common_item_bg_top);
            } else if (item.last) {
                this.contentLayout.setBackgroundResource(R.drawable.selector_common_item_bg_bottom);
            } else {
                this.contentLayout.setBackgroundResource(R.drawable.selector_common_item_bg_none);
            }

            ListItem current = this.selectedItem;
            boolean isFirst;
            if (current != null && current.first) {
                isFirst = true;
            } else {
                isFirst = false;
            }

            // Both branches set padding explicitly because holders are recycled: a former first
            // row reused in the middle must lose its 10dp top gap.
            if (isFirst) {
                this.itemView.setPadding(0, DensityUtils.dp2px(10.0F), 0, 0);
            } else {
                this.itemView.setPadding(0, 0, 0, 0);
            }

            current = this.selectedItem;
            // The last row of a group hides its divider; every other row shows it.
            if (current != null && current.last) {
                this.divider.setVisibility(View.GONE);
            } else {
                this.divider.setVisibility(View.VISIBLE);
            }

            TextView textView = this.titleView;
            current = this.selectedItem;
            String text = "";
            String value;
            // A null item or a null title both show as empty text.
            if (current != null) {
                value = current.title;
                if (value != null) {
                    text = value;
                }
            }

            textView.setText(text);
            textView = this.subtitleView;
            current = this.selectedItem;
            text = "";
            if (current != null) {
                value = current.subtitle;
                if (value != null) {
                    text = value;
                }
            }

            textView.setText(text);
            current = this.selectedItem;
            boolean showArrow;
            if (current != null) {
                Boolean hasArrow = current.hasArrow;
                // hasArrow is a nullable Boolean. Only TRUE selects arrow mode, so null and FALSE
                // both fall to the switch layout.
                showArrow = Intrinsics.areEqual(hasArrow, Boolean.TRUE);
            } else {
                showArrow = false;
            }

            // Arrow rows are tappable and show the subtitle. Switch rows hide the subtitle and
            // turn off clicking and focus on the content layout.
            if (showArrow) {
                this.switchButton.setVisibility(View.GONE);
                this.arrowView.setVisibility(View.VISIBLE);
                this.subtitleView.setVisibility(View.VISIBLE);
                this.contentLayout.setClickable(true);
                this.contentLayout.setFocusable(true);
            } else {
                this.switchButton.setVisibility(View.VISIBLE);
                this.arrowView.setVisibility(View.GONE);
                this.subtitleView.setVisibility(View.GONE);
                this.contentLayout.setClickable(false);
                this.contentLayout.setFocusable(false);
                SwitchButton switchView = this.switchButton;
                ListItem selected = this.selectedItem;
                boolean checked;
                if (selected != null) {
                    checked = Intrinsics.areEqual(null, Boolean.TRUE);
                } else {
                    checked = false;
                }

                // setCheckedImmediately sets the state without the toggle animation, so rebinding
                // a recycled row does not animate.
                switchView.setCheckedImmediately(checked);
            }

        }

        public ItemHolder(View view, ItemListener listener) {
            super(view);
            this.listener = listener;
            // Each lookup is checked non-null, so a layout missing one of these ids fails here at
            // creation rather than later during binding.
            View found = view.findViewById(R.id.cl_common_item_content);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.cl_common_item_content)");
            this.contentLayout = (ConstraintLayout) found;
            found = view.findViewById(R.id.iv_common_arrow);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.iv_common_arrow)");
            this.arrowView = (ImageView) found;
            found = view.findViewById(R.id.v_common_item_line);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.v_common_item_line)");
            this.divider = found;
            found = view.findViewById(R.id.tv_common_title);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tv_common_title)");
            this.titleView = (TextView) found;
            found = view.findViewById(R.id.tv_common_subtitle);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tv_common_subtitle)");
            this.subtitleView = (TextView) found;
            found = view.findViewById(R.id.sb_common_switch);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.sb_common_switch)");
            this.switchButton = (SwitchButton) found;
            ConstraintLayout content = this.contentLayout;
            // Registered once per holder. It reports whichever item is bound when the tap happens,
            // not the one bound at creation.
            ViewExtensionsKt.onClick(content, o -> {
                View v = (View) o;
                ItemHolder itemHolder = this;
                ItemListener itemListener = itemHolder.listener;
                if (itemListener != null) {
                    itemListener.onItemClick(itemHolder.selectedItem);
                }

                return Unit.INSTANCE;
            });
            // Switch changes go to an ItemCheckedListener for this holder, created with 0 as its
            // second argument.
            this.switchButton.setOnCheckedChangeListener(new ItemCheckedListener(this, 0));
        }
    }
}
