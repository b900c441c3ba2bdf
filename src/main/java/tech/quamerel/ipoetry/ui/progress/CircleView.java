/*
 * Draws a fixed square ring: a full circle in one paint with a 126-degree arc over it in another,
 * both as round-capped strokes of equal width. onMeasure sizes the view and fills arcBounds, which
 * onDraw then reuses, so drawing relies on measurement having run first.
 */
package tech.quamerel.ipoetry.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import util.DensityUtils;

public final class CircleView extends View {
    public RectF arcBounds;
    public Paint progressPaint;
    public Paint trackPaint;

    public CircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.arcBounds = new RectF();
        // Flag 1 turns on anti-aliasing, so the stroke edges are smoothed.
        this.trackPaint = new Paint(1);
        this.progressPaint = new Paint(1);
        this.trackPaint.setColor(Color.parseColor("#000000"));
        this.trackPaint.setStyle(Paint.Style.STROKE);
        this.trackPaint.setStrokeWidth(DensityUtils.dp(4.0f));
        this.trackPaint.setStrokeCap(Paint.Cap.ROUND);
        this.progressPaint.setColor(Color.parseColor("#FFFFFF"));
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(DensityUtils.dp(4.0f));
        this.progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int defaultSize = View.getDefaultSize(getSuggestedMinimumHeight(), i2);
        // Taking the smaller of the two default sizes makes the view square, so the ring stays
        // circular rather than oval.
        int min = Math.min(View.getDefaultSize(getSuggestedMinimumWidth(), i), defaultSize);
        setMeasuredDimension(min, min);
        // Strokes are centred on the path, so the bounds are inset by half the stroke width to
        // keep the outer edge inside the view. For example, if the width came out as 8, a
        // 200-pixel square gets bounds from 4 to 196.
        float dp = ((float) DensityUtils.dp(4.0f)) / 2;
        this.arcBounds.set(dp, dp, ((float) min) - dp, ((float) min) - dp);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawArc(this.arcBounds, 0.0f, 360.0f, false, this.trackPaint);
        }
        if (canvas != null) {
            // Android angles run clockwise from the 3 o'clock position, so this arc spans 216 to
            // 342 degrees. It is drawn after the track, so it sits on top of it.
            canvas.drawArc(this.arcBounds, 216.00002f, 126.0f, false, this.progressPaint);
        }
    }
}
