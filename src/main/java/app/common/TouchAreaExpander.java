/*
 * A Runnable that enlarges a view's touch target. It takes the target's hit rectangle in its
 * parent's coordinates, grows each side by extraPadding pixels, and installs the result as the
 * parent's TouchDelegate.
 */
package app.common;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class TouchAreaExpander implements Runnable {

    public final View target;
    public final int extraPadding;
    public final View parent;

    public TouchAreaExpander(View target, int extraPadding, View parent) {
        this.target = target;
        this.extraPadding = extraPadding;
        this.parent = parent;
    }

    @Override
    public void run() {
        View this_setOnEnlargeClickAreaCallback = target;
        int extraPadding = this.extraPadding;
        View parent = this.parent;
        Intrinsics.checkNotNullParameter(this_setOnEnlargeClickAreaCallback, "$this_setOnEnlargeClickAreaCallback");
        Intrinsics.checkNotNullParameter(parent, "$parent");
        // Example: a hit rect with left 10, top 20, right 50, bottom 60 and padding 8 becomes 2,
        // 12, 58, 68. The bounds are read when this runs, so running before layout uses an empty
        // rect.
        Rect touchAreaBounds = new Rect();
        this_setOnEnlargeClickAreaCallback.getHitRect(touchAreaBounds);
        touchAreaBounds.top -= extraPadding;
        touchAreaBounds.left -= extraPadding;
        touchAreaBounds.bottom += extraPadding;
        touchAreaBounds.right += extraPadding;
        // A view holds only one TouchDelegate, so this replaces any delegate set earlier on the
        // same parent.
        parent.setTouchDelegate(new TouchDelegate(touchAreaBounds, this_setOnEnlargeClickAreaCallback));
    }
}
