/*
 * Lays out its children over a generated background view that paints a rounded, shadowed fill. The
 * constructor reads six styled attributes and inserts that view at index 0 so it draws behind the
 * children. It stretches the view past the layout's edges by the shadow radius and gives it a
 * ShadowDrawable whose single paint carries both the fill and the shadow layer. Clipping is turned
 * off so the part of the shadow outside the layout's bounds stays visible.
 */
package tech.quamerel.ipoetry.ui.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import drawable.ShadowDrawable;

import tech.quamerel.ipoetry.R;

public final class ShadowLayout extends ConstraintLayout {
    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Both flags must be off, or the background view's negative margins and its shadow would
        // be cut at the layout edges.
        setClipChildren(false);
        setClipToPadding(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        int indexCount = typedArray.getIndexCount();
        int i = 0;
        int shadowColor = 0;
        int backgroundColor = 0;
        float shadowDx = 0.0f;
        float shadowDy = 0.0f;
        float shadowRadius = 0.0f;
        float cornerRadius = 0.0f;
        while (i < indexCount) {
            int next = i + 1;
            int index = typedArray.getIndex(i);
            // Indices are positions in the ShadowLayout styleable array: 0 shadow color, 1 x
            // offset, 2 y offset, 3 shadow radius, 4 background color, 5 corner radius. Any other
            // index is ignored, and attributes that are absent keep 0.
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            if (index != 4) {
                                if (index == 5) {
                                    cornerRadius = typedArray.getDimension(index, 0.0f);
                                }
                            } else {
                                backgroundColor = typedArray.getColor(index, 0);
                            }
                        } else {
                            shadowRadius = typedArray.getDimension(index, 0.0f);
                        }
                    } else {
                        shadowDy = typedArray.getDimension(index, 0.0f);
                    }
                } else {
                    shadowDx = typedArray.getDimension(index, 0.0f);
                }
            } else {
                shadowColor = typedArray.getColor(index, 0);
            }
            i = next;
        }
        typedArray.recycle();
        // Background view behind the children that draws the shadow
        View view = new View(context);
        view.setId(View.generateViewId());
        // Index 0 puts the view first in drawing order, behind any children added after the
        // constructor.
        addView(view, 0);
        // A width and height of 0 mean match-constraint, so the size comes only from the four edge
        // connections below.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        // Negative margins push the view past each parent edge by the shadow radius, truncated
        // toward zero. For example, a radius of 8.7 px gives -8, making the view 16 px wider and
        // taller than the layout.
        int margin = (int) (-shadowRadius);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;
        view.setLayoutParams(layoutParams);
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning first keeps the constraints already on this layout. Each connect then ties START
        // (6), END (7), TOP (3) and BOTTOM (4) to the same side of the parent id 0.
        constraintSet.clone(this);
        constraintSet.connect(view.getId(), 6, 0, 6);
        constraintSet.connect(view.getId(), 7, 0, 7);
        constraintSet.connect(view.getId(), 3, 0, 3);
        constraintSet.connect(view.getId(), 4, 0, 4);
        constraintSet.applyTo(this);
        ShadowDrawable shadowDrawable = new ShadowDrawable();
        shadowDrawable.shape = 1;
        // A background color of 0, whether set or not, leaves fillColor null. The paint then falls
        // back to -1, which is opaque white.
        shadowDrawable.fillColor = backgroundColor != 0 ? Integer.valueOf(backgroundColor) : null;
        shadowDrawable.cornerRadius = cornerRadius;
        shadowDrawable.shadowRadius = shadowRadius;
        Paint paint = new Paint();
        shadowDrawable.paint = paint;
        Integer fillColor = shadowDrawable.fillColor;
        paint.setColor(fillColor == null ? -1 : fillColor.intValue());
        Paint drawablePaint = shadowDrawable.paint;
        if (drawablePaint != null) {
            drawablePaint.setAntiAlias(true);
        }
        Paint shadowPaint = shadowDrawable.paint;
        if (shadowPaint != null) {
            // The shadow color, offsets and radius are set on the same paint that draws the fill.
            shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
        // Software layer so the paint's shadow layer is rendered
        view.setLayerType(1, (Paint) null);
        view.setBackground(shadowDrawable);
    }
}
