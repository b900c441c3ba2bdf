/*
 * Builds a horizontal row from an inflated layout holding a title text view and an icon, tints
 * both with the same normal-title colour, pads the left and right sides and uses the tag-view
 * background selector.
 */
package app.collection;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DensityUtils;

import tech.quamerel.ipoetry.R;

public final class CollectionMoreView extends LinearLayout {
    public TextView titleView;
    public ImageView iconView;

    public CollectionMoreView(Context context) {
        super(context, null, 0);
        View.inflate(context, R.layout.layout_collection_more_view, this);
        // The lookups must run after inflate has added the layout's children to this view.
        View title = findViewById(R.id.tv_collection_more);
        this.titleView = (TextView) title;
        View icon = findViewById(R.id.iv_collection_more);
        this.iconView = (ImageView) icon;
        // Gravity 16 is Gravity.CENTER_VERTICAL and orientation 0 is HORIZONTAL, so title and icon
        // sit side by side, centred vertically.
        setGravity(16);
        setOrientation(0);
        int dp = DensityUtils.dp(10.0f);
        setPadding(dp, 0, dp, 0);
        int color = context.getResources().getColor(R.color.selection_item_title_normal, context.getTheme());
        // SRC_IN keeps the icon's alpha shape but replaces its colours, so the icon matches the
        // text colour set next.
        this.iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        this.titleView.setTextColor(color);
        setBackgroundResource(R.drawable.selector_tag_view_bg);
    }
}
