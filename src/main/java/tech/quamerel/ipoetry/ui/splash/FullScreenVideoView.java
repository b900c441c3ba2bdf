package tech.quamerel.ipoetry.ui.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public final class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    // Ignores the video's aspect ratio so the video always fills the view
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a zero preferred size, an UNSPECIFIED spec measures as 0, while AT_MOST and EXACTLY
        // take the spec's full size.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

}
