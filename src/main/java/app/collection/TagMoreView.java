/*
 * A horizontal, vertically centred LinearLayout that inflates its own child layout and styles the
 * contained text with the FontManager typeface.
 */
package app.collection;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import app.common.FontManager;

import tech.quamerel.ipoetry.R;

import util.DensityUtils;

public final class TagMoreView extends LinearLayout {

    public final TextView moreText;

    public TagMoreView(Context context) {
        super(context, null, 0);
        View.inflate(context, R.layout.layout_collection_more_view, this);
        View findViewById = findViewById(R.id.tv_collection_more);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_collection_more)");
        TextView textView = (TextView) findViewById;
        this.moreText = textView;
        // 16 is Gravity.CENTER_VERTICAL and orientation 0 is LinearLayout.HORIZONTAL.
        setGravity(16);
        setOrientation(0);
        int dpToPx = DensityUtils.dpToPx(10.0f);
        // Adds 10 dp of side padding, converted to pixels, with no vertical padding.
        setPadding(dpToPx, 0, dpToPx, 0);
        setBackgroundResource(R.drawable.selector_tag_view_bg);
        textView.setTypeface(FontManager.Companion.getInstance().getTypeface());
    }
}
