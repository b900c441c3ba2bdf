/*
 * Stand-in for the photo view of the image viewer library com.github.iielse:imageviewer, which no
 * registry serves: a plain image view that fits the photo in its bounds.
 */
package com.github.iielse.imageviewer.widgets;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView2 extends ImageView {
    public PhotoView2(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
