/*
 * A compound button for auth screens that swaps its title for a spinning indicator while a request
 * is in flight. The constructor inflates the child layout into itself, sets the background and
 * reads the title from the AuthButtonView styleable attributes. setRequesting switches between the
 * two states, creating the rotation animator on first use and reusing it after that.
 * onDetachedFromWindow cancels the animator so its endless rotation stops once the view leaves the
 * window. CodeActivity reads getRequesting to ignore taps during a request.
 */
package tech.quamerel.ipoetry.ui.auth;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tech.quamerel.ipoetry.R;

public final class AuthButtonView extends ConstraintLayout {

    public final ImageView indicatorView;
    public final TextView titleView;

    public boolean requesting;
    public ObjectAnimator rotateAnimator;

    public AuthButtonView(final Context context, final AttributeSet attrs) {
        // Passing 0 as defStyleAttr means only the XML attributes and any explicit style apply.
        super(context, attrs, 0);
        View.inflate(context, R.layout.layout_auth_button_view, this);
        setBackgroundResource(R.drawable.selector_auth_solid_button_bg);
        titleView = findViewById(R.id.tv_button_title);
        indicatorView = findViewById(R.id.iv_button_indicator);

        // Only the attribute at styleable index 0 is used, and its string becomes the title; all
        // other indices are skipped.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AuthButtonView);
        final int indexCount = typedArray.getIndexCount();
        int i = 0;

        while (true) {
            if (!(i < indexCount)) {
                break;
            }

            // The counter is advanced before the index check, so continue still moves on to the
            // next attribute.
            final int startIndex = i;
            i = startIndex + 1;
            final int index = typedArray.getIndex(startIndex);

            if (index != 0) {
                continue;
            }

            titleView.setText(typedArray.getString(index));
        }

        // The TypedArray must be recycled once reading is done.
        typedArray.recycle();
    }

    public final boolean getRequesting() {
        return requesting;
    }

    public final void setRequesting(final boolean value) {
        requesting = value;

        if (requesting) {
            // The animator turns the indicator from 0 to 360 degrees once per second at a steady
            // speed and repeats forever, so it stops only when cancelled here or on detach.
            if (rotateAnimator == null) {
                rotateAnimator = ObjectAnimator.ofFloat(indicatorView, "rotation", 0.0F, 360.0F);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setDuration(1000L);
                rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            }
            rotateAnimator.start();
            // GONE rather than INVISIBLE lets the indicator take the title's place in the layout.
            titleView.setVisibility(GONE);
            indicatorView.setVisibility(VISIBLE);
        } else {
            // The animator is still null if requesting was never set to true.
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
            }
            titleView.setVisibility(VISIBLE);
            indicatorView.setVisibility(GONE);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    /**
     * Takes a string resource id, while the XML title is read as a plain string.
     */
    public final void setTitle(final int textId) {
        titleView.setText(textId);
    }
}
