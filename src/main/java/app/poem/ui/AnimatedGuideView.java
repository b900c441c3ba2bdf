/*
 * Builds a gesture guide: it inflates the guide layout and puts a looping two-frame animation into
 * its slide-up image. Each frame shows for 500 ms, so one cycle takes 1000 ms and then repeats.
 * The animation is built once and reused. Clipping is turned off so children may draw outside this
 * layout's bounds.
 */
package app.poem.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;
import tech.quamerel.ipoetry.R;

public final class AnimatedGuideView extends ConstraintLayout {
    /**
     * Stays null until getGuideAnimation first runs; after that it holds the same instance for the
     * life of the view.
     */
    public AnimationDrawable guideAnimation;

    public AnimatedGuideView(Context context) {
        super(context, null, 0);
        // Inflating with this as the root attaches the layout's views here, so the findViewById
        // below can find the image view.
        inflate(context, R.layout.layout_main_gesture_guide, this);

        View findViewById = findViewById(R.id.iv_home_slide_up);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.iv_home_slide_up)");
        ((ImageView) findViewById).setImageDrawable(getGuideAnimation());

        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Lazily creates the looping drawable on first call; every later call returns the same
     * instance, so the image view and any caller share one animation state.
     */
    public final AnimationDrawable getGuideAnimation() {
        if (guideAnimation == null) {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            guideAnimation = animationDrawable;
            // False makes the two frames cycle endlessly instead of stopping on the last one.
            animationDrawable.setOneShot(false);
            AnimationDrawable animationDrawable2 = guideAnimation;
            Intrinsics.checkNotNull(animationDrawable2);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_home_slide_up_1, null);
            Intrinsics.checkNotNull(drawable);
            animationDrawable2.addFrame(drawable, 500);
            AnimationDrawable animationDrawable3 = guideAnimation;
            Intrinsics.checkNotNull(animationDrawable3);
            Drawable drawable2 = getResources().getDrawable(R.drawable.ic_home_slide_up_2, null);
            Intrinsics.checkNotNull(drawable2);
            animationDrawable3.addFrame(drawable2, 500);
        }
        AnimationDrawable animationDrawable4 = guideAnimation;
        Intrinsics.checkNotNull(animationDrawable4);
        return animationDrawable4;
    }
}
