/*
 * Stand-in for the large-image view of the image viewer library com.github.iielse:imageviewer,
 * which no registry serves: a plain image view (no tiling) that fits the image in its bounds.
 */
package com.github.iielse.imageviewer.widgets;

import android.content.Context;
import android.widget.ImageView;

public class SubsamplingScaleImageView2 extends ImageView {
    public SubsamplingScaleImageView2(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
