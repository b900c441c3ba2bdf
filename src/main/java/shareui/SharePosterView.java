package shareui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import app.share.view.ShareImageView;

import tech.quamerel.ipoetry.model.PoemBean;

/**
 * The poster preview on the share page: a ShareImageView in a scroll view (a long poem scrolls),
 * shown scaled down by maxScale so it fits between the status bar and the image menu. It starts
 * transparent; setPosterVisible fades it in or out.
 */
public final class SharePosterView extends FrameLayout {
    public final ShareImageView contentView;
    public float maxScale = 1.0f;

    public SharePosterView(Context context) {
        super(context);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        contentView = new ShareImageView(context);
        scrollView.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setAlpha(0.0f);
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        setScaleX(maxScale);
        setScaleY(maxScale);
    }

    public void setPoemBean(PoemBean poemBean) {
        contentView.setPoemBean(poemBean);
    }

    public void setWatermarkType(int watermarkType) {
        contentView.setWatermarkType(watermarkType);
    }

    public void setFontType(Typeface typeface) {
        contentView.setFontType(typeface);
    }

    public void setPosterVisible(boolean visible) {
        animate().alpha(visible ? 1.0f : 0.0f).setDuration(250L).start();
    }

    /**
     * The poster itself, measured at full length: the saved image is drawn from it.
     */
    public View getContentView() {
        return contentView;
    }
}
