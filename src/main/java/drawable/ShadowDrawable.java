package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Background that fills its bounds, inset by the shadow radius, with paint. The caller sets the
 * paint's colour and shadow layer; shape 1 rounds the corners by cornerRadius, any other shape
 * draws a plain rectangle.
 */
public final class ShadowDrawable extends Drawable {
    public Paint paint;
    public Integer fillColor;
    public float cornerRadius;
    public float shadowRadius;
    public int shape;

    @Override
    public void draw(Canvas canvas) {
        if (paint == null) {
            return;
        }
        Rect bounds = getBounds();
        // The inset leaves room on each side for the blur of the shadow layer.
        RectF rect = new RectF(bounds.left + shadowRadius, bounds.top + shadowRadius,
                bounds.right - shadowRadius, bounds.bottom - shadowRadius);
        if (shape == 1) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        } else {
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (paint != null) {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (paint != null) {
            paint.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
