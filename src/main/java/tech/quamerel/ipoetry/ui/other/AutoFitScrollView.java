/*
 * Caps a scroll view's height. Once a maximum is set, every measure pass gives it that maximum as
 * an AT_MOST height, so short content wraps and taller content scrolls. With no maximum, the
 * parent's height spec is passed through unchanged.
 */
package tech.quamerel.ipoetry.ui.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import kotlin.jvm.internal.Intrinsics;

public final class AutoFitScrollView extends ScrollView {
    /**
     * Null until setMaxHeight is called. The value is in pixels.
     */
    public Integer maxHeight;

    public AutoFitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Integer height = this.maxHeight;
        if (height != null) {
            Intrinsics.checkNotNull(height);
            // Integer.MIN_VALUE equals MeasureSpec.AT_MOST. The parent's height spec is ignored
            // here, so a 600 px cap stays at 600 px even when the parent offers more.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height.intValue(), Integer.MIN_VALUE));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setMaxHeight(int maxHeight) {
        this.maxHeight = Integer.valueOf(maxHeight);
    }
}
