/*
 * Shows a preference panel as a bottom sheet over a scrim, using its own slide and fade animations
 * instead of window transitions. On a fresh start the container is pushed down by its measured
 * height before the first draw, then slid up while the background fades from transparent to the
 * scrim. After recreation, the scrim is set directly. The close icon, background taps, the back
 * key and the gesture view's dismiss callback all call dismiss. Dismiss reverses the animation and
 * finishes the activity when it ends. Both animations share the lazily built colors and evaluator.
 */
package tech.quamerel.ipoetry.ui.preference;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.base.BaseActivity;

import app.flow.ViewExtensionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.annotation.CommonGestureView;
import tech.quamerel.ipoetry.ui.other.AutoFitScrollView;

import util.DensityUtils;

public final class PreferenceActivity extends BaseActivity implements CommonGestureView.GestureListener {
    public static final int DEFAULT_FLAG = 0;
    public ConstraintLayout bgLayout;
    public CommonGestureView containerView;
    /**
     * Set while the exit animation runs, so repeated taps or back presses start only one exit
     * animation. It is cleared in the animation's end callback.
     */
    public boolean isClosing;
    public AutoFitScrollView scrollContainer;
    /**
     * Kotlin lazy values are built on the first getValue and then reused. The factory singletons
     * hold no state.
     */
    public final Lazy transparentColor = LazyKt.lazy(TransparentColorFactory.INSTANCE);
    public final Lazy scrimColor = LazyKt.lazy(ScrimColorFactory.INSTANCE);
    public final Lazy argbEvaluator = LazyKt.lazy(ArgbEvaluatorFactory.INSTANCE);

    @Override
    public final boolean isAnnotationTheme() {
        return true;
    }

    /**
     * Slides the container from its current offset to translationY 0 over 250 ms. With snapBack
     * false it also fades the scrim in from transparent, as on entry. With true only the slide
     * runs, because only dismiss changes the background after entry.
     */
    public final void animateEnter(boolean snapBack) {
        CommonGestureView commonGestureView = this.containerView;
        Intrinsics.checkNotNull(commonGestureView);
        float[] values = new float[2];
        View view = this.containerView;
        Intrinsics.checkNotNull(view);
        values[0] = view.getTranslationY();
        values[1] = 0.0f;
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(commonGestureView, "translationY", values);
        if (!snapBack) {
            ConstraintLayout constraintLayout = this.bgLayout;
            Intrinsics.checkNotNull(constraintLayout);
            ObjectAnimator ofObject = ObjectAnimator.ofObject(constraintLayout, "backgroundColor", (ArgbEvaluator) this.argbEvaluator.getValue(), new Integer[]{Integer.valueOf(((Number) this.transparentColor.getValue()).intValue()), Integer.valueOf(getScrimColor())});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[]{ofObject, ofFloat});
            animatorSet.setDuration(250);
            animatorSet.start();
            return;
        }
        ofFloat.setDuration(250);
        ofFloat.start();
    }

    /**
     * Plays the entry in reverse: the scrim fades to transparent while the container slides down
     * to its own height. For example, a 400 px panel dragged to 120 px moves from 120 to 400 over
     * 250 ms, and then the activity finishes.
     */
    public final void dismiss() {
        if (!this.isClosing) {
            this.isClosing = true;
            ConstraintLayout constraintLayout = this.bgLayout;
            Intrinsics.checkNotNull(constraintLayout);
            ObjectAnimator ofObject = ObjectAnimator.ofObject(constraintLayout, "backgroundColor", (ArgbEvaluator) this.argbEvaluator.getValue(), new Integer[]{Integer.valueOf(getScrimColor()), Integer.valueOf(((Number) this.transparentColor.getValue()).intValue())});
            CommonGestureView commonGestureView = this.containerView;
            Intrinsics.checkNotNull(commonGestureView);
            float[] values = new float[2];
            View view = this.containerView;
            Intrinsics.checkNotNull(view);
            values[0] = view.getTranslationY();
            View view2 = this.containerView;
            Intrinsics.checkNotNull(view2);
            values[1] = view2.getHeight();
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(commonGestureView, "translationY", values);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    PreferenceActivity.this.finish();
                    // Cleared so that a later dismiss call is not blocked.
                    PreferenceActivity.this.isClosing = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animatorSet.playTogether(new Animator[]{ofObject, ofFloat});
            animatorSet.setDuration(250);
            animatorSet.start();
        }
    }

    public final int getScrimColor() {
        return ((Number) this.scrimColor.getValue()).intValue();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resource ids turn off the system close transition, because dismiss has already
        // animated the exit.
        overridePendingTransition(0, 0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_preference;
    }

    @Override
    public boolean isPastThreshold(float distance) {
        // Gesture listener check: a distance greater than 68 dp, converted to pixels for the
        // current density, counts as past the threshold.
        return distance > DensityUtils.dpToPx(68.0f);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean isAtTop() {
        // True when the scroll view is absent or its scrollY is 0 or less. Any positive scroll
        // offset makes it false.
        AutoFitScrollView autoFitScrollView = this.scrollContainer;
        if (autoFitScrollView == null) {
            return true;
        }
        Intrinsics.checkNotNull(autoFitScrollView);
        boolean atTop = true;
        if (autoFitScrollView.getScrollY() > 0) {
            atTop = false;
        }
        return atTop;
    }

    @Override
    public void onDismiss() {
        dismiss();
    }

    @Override
    public void onSnapBack() {
        // Only the slide runs here, because the scrim is still showing.
        animateEnter(true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.scrollContainer = (AutoFitScrollView) findViewById(R.id.view_autofit_container);
        this.bgLayout = (ConstraintLayout) findViewById(R.id.cl_preference_bg);
        CommonGestureView commonGestureView = (CommonGestureView) findViewById(R.id.cl_preference_container);
        this.containerView = commonGestureView;
        Intrinsics.checkNotNull(commonGestureView);
        commonGestureView.setGestureListener(this);
        AutoFitScrollView autoFitScrollView = this.scrollContainer;
        Intrinsics.checkNotNull(autoFitScrollView);
        // Caps the scrolling area at 300 dp in pixels, so longer preference content scrolls inside
        // the panel.
        autoFitScrollView.setMaxHeight(DensityUtils.dpToPx(300.0f));
        // A non-null bundle means the activity is being recreated. The panel then appears at once
        // over the scrim, with no entry animation.
        if (bundle != null) {
            View view = this.bgLayout;
            if (view != null) {
                view.setBackgroundColor(getScrimColor());
            }
        } else {
            View view2 = this.containerView;
            if (view2 != null) {
                final ViewTreeObserver viewTreeObserver = view2.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    // Runs at the first pre-draw, when the measured height is known but nothing
                    // has been drawn yet, so the panel never flashes in its final place.
                    viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            CommonGestureView container = PreferenceActivity.this.containerView;
                            Intrinsics.checkNotNull(container);
                            CommonGestureView measuredContainer = PreferenceActivity.this.containerView;
                            Intrinsics.checkNotNull(measuredContainer);
                            // Pushes the panel down by its full measured height, which is where
                            // the entry slide starts.
                            container.setTranslationY((float) measuredContainer.getMeasuredHeight());
                            CommonGestureView observedContainer = PreferenceActivity.this.containerView;
                            Intrinsics.checkNotNull(observedContainer);
                            ViewTreeObserver viewTreeObserver = observedContainer.getViewTreeObserver();
                            if (viewTreeObserver != null) {
                                // Removed on the first call so the entry animation starts once
                                // rather than on every frame.
                                viewTreeObserver.removeOnPreDrawListener(this);
                            }
                            PreferenceActivity.this.animateEnter(false);
                            // Returning true lets this frame draw with the new offset.
                            return true;
                        }
                    });
                }
            }
        }
        View closeView = findViewById(R.id.iv_preference_close);
        final class CloseClickListener extends Lambda<Unit> implements Function1<View, Unit> {
            CloseClickListener() {
                super(1);
            }

            @Override
            public Unit invoke(View view) {
                PreferenceActivity.this.dismiss();
                return Unit.INSTANCE;
            }
        }
        // Tapping the close icon dismisses the panel with the same animation as the back key.
        ViewExtensionsKt.onClick((ImageView) closeView, new CloseClickListener());
        ConstraintLayout constraintLayout = this.bgLayout;
        Intrinsics.checkNotNull(constraintLayout);
        final class BackgroundClickListener extends Lambda<Unit> implements Function1<View, Unit> {
            BackgroundClickListener() {
                super(1);
            }

            @Override
            public Unit invoke(View view) {
                PreferenceActivity.this.dismiss();
                return Unit.INSTANCE;
            }
        }
        ViewExtensionsKt.onClick(constraintLayout, new BackgroundClickListener());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK. Back runs the animated dismiss and consumes the event
        // instead of letting the default handling finish the activity.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        dismiss();
        return true;
    }

    public void onPreferenceMenuItemClick(View view) {
        Object tag = view.getTag();
        Intrinsics.areEqual(tag, "");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Adds a flag to the saved state. onCreate only checks whether the bundle is non-null, not
        // this key.
        bundle.putBoolean("is_show", true);
    }
}
