/*
 * Shows a slide-up genre filter sheet over a dimmed background and returns the chosen genre to the
 * caller. onCreate binds the views and restores or reads the starting genre. On a fresh start it
 * slides the sheet up from below while the background fades to the scrim colour. Genre taps run
 * through onFilterMenuItemClick into selectGenre, which stores genre and recolours the five items.
 * The close, background, back-key, swipe and confirm paths all end in dismissWithAnimation. That
 * method slides the sheet out and finishes, first setting result 200 with the genre unless
 * discardResult was set.
 */
package tech.quamerel.ipoetry.ui.search;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.flow.ViewExtensionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import util.DensityUtils;
import util.PreferenceManager;

import ui.base.BaseActivity;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.annotation.CommonGestureView;
import tech.quamerel.ipoetry.ui.member.MemberActivity;
import tech.quamerel.ipoetry.ui.other.AutoFitScrollView;

public final class FilterActivity extends BaseActivity implements CommonGestureView.GestureListener {
    public static final Companion companion = new Companion();
    /**
     * Currently selected genre key, one of "shi", "poem", "ci" or "wen"; null stands for the "all"
     * choice and is what the confirm path sends back in that case.
     */
    public String genre;
    public ConstraintLayout backgroundLayout;
    public CommonGestureView gestureContainer;
    public AutoFitScrollView scrollContainer;
    public TextView genreShiText;
    public TextView genrePoemText;
    public TextView genreCiText;
    public TextView genreWenText;
    public TextView genreAllText;
    /**
     * Set by each cancel path (close icon, background tap, back key, swipe dismissal) before
     * dismissing; when true, onAnimationEnd finishes without calling setResult.
     */
    public boolean discardResult;
    /**
     * Guards dismissWithAnimation so a second exit animation cannot start while one is running; it
     * is cleared only after finish() in the end callback.
     */
    public boolean dismissing;
    /**
     * Each lazy delegate runs its factory once, on the first getValue(), and caches the result, so
     * the entry and exit animations share the same colours and evaluator.
     */
    public final Lazy transparentColor$delegate = LazyKt.lazy(TransparentColorFactory.INSTANCE);
    public final Lazy scrimColor$delegate = LazyKt.lazy(ScrimColorFactory.INSTANCE);
    public final Lazy argbEvaluator$delegate = LazyKt.lazy(ArgbEvaluatorFactory.INSTANCE);

    /**
     * 暗色背景的颜色
     */
    public final int getScrimColor() {
        // The lazy value holds a boxed Integer from ScrimColorFactory, so it is unboxed through
        // Number.
        return ((Number) this.scrimColor$delegate.getValue()).intValue();
    }

    @Override
    public final void onSnapBack() {
        // Called when a drag is released short of dismissal; passing true only slides the sheet
        // back to translationY 0 and leaves the background colour as it is.
        animateSheet(true);
    }

    @Override
    public final void onDismiss() {
        // Marked as a cancel, so a swipe-away closes without delivering a genre.
        this.discardResult = true;
        dismissWithAnimation();
    }

    @Override
    public final boolean isAtTop() {
        // Before onCreate has bound the scroll view, the content is treated as scrolled to the
        // top.
        if (this.scrollContainer == null) {
            return true;
        }
        AutoFitScrollView autoFitScrollView = this.scrollContainer;
        // Any scroll offset above zero means the content is scrolled down, and false is returned.
        return autoFitScrollView.getScrollY() <= 0;
    }

    @Override
    public final boolean isPastThreshold(float f) {
        // Only a value strictly greater than DensityUtils.dp(68.0f) counts as past the threshold;
        // a value equal to it does not.
        return f > DensityUtils.dp(68.0f);
    }

    /**
     * Slides the sheet from its current translationY to 0 over 250 ms. With z false, the entry run
     * after the first pre-draw, it also fades the background from transparent to the scrim colour
     * in the same AnimatorSet, so both finish together. With z true, the snap back after a short
     * drag, the background is left untouched.
     */
    public final void animateSheet(boolean z) {
        CommonGestureView commonGestureView = this.gestureContainer;
        float[] fArr = new float[2];
        View view2 = this.gestureContainer;
        fArr[0] = view2.getTranslationY();
        fArr[1] = 0.0f;
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(commonGestureView, "translationY", fArr);
        if (!z) {
            ConstraintLayout constraintLayout = this.backgroundLayout;
            ObjectAnimator ofObject = ObjectAnimator.ofObject(
                constraintLayout, "backgroundColor", (ArgbEvaluator) this.argbEvaluator$delegate.getValue(),
                ((Number) this.transparentColor$delegate.getValue()).intValue(), getScrimColor()
            );
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(ofObject, ofFloat);
            animatorSet.setDuration(250);
            animatorSet.start();
            return;
        }
        ofFloat.setDuration(250);
        ofFloat.start();
    }

    /**
     * Starts the exit: the sheet slides down from its current offset by its full height while the
     * background fades from scrim to transparent, both over 250 ms. The dismissing flag turns
     * repeated calls during the animation into no-ops.
     */
    public final void dismissWithAnimation() {
        if (!this.dismissing) {
            this.dismissing = true;
            ConstraintLayout constraintLayout = this.backgroundLayout;
            ObjectAnimator ofObject = ObjectAnimator.ofObject(
                constraintLayout,
                "backgroundColor",
                (ArgbEvaluator) this.argbEvaluator$delegate.getValue(),
                getScrimColor(),
                ((Number) this.transparentColor$delegate.getValue()).intValue()
            );
            CommonGestureView commonGestureView = this.gestureContainer;
            float[] fArr = new float[2];
            View view2 = this.gestureContainer;
            fArr[0] = view2.getTranslationY();
            View view3 = this.gestureContainer;
            // Ending at the view's own height shifts it down by exactly its full size, matching
            // the start offset used by onCreate's pre-draw listener.
            fArr[1] = (float) view3.getHeight();
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(commonGestureView, "translationY", fArr);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public final void onAnimationStart(Animator animator) {
                }

                @Override
                public final void onAnimationRepeat(Animator animator) {
                }

                @Override
                public final void onAnimationCancel(Animator animator) {
                }

                @Override
                public final void onAnimationEnd(Animator animator) {
                    // Only the confirm path reaches here with discardResult false. The bundle then
                    // carries genre under "filter_genre", which is null when "all" was chosen.
                    if (!FilterActivity.this.discardResult) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("filter_genre", FilterActivity.this.genre);
                        intent.putExtras(bundle);
                        FilterActivity.this.setResult(200, intent);
                    }
                    // finish() runs before dismissing is cleared, so no new exit can start while
                    // the activity is finishing.
                    FilterActivity.this.finish();
                    FilterActivity.this.dismissing = false;
                }
            });
            animatorSet.playTogether(ofObject, ofFloat);
            animatorSet.setDuration(250);
            animatorSet.start();
        }
    }

    public static final class Companion {

    }

    @Override
    public final boolean isAnnotationTheme() {
        return true;
    }

    @Override
    public final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_filter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View scrollContainer = findViewById(R.id.view_autofit_container);
        this.scrollContainer = ((AutoFitScrollView) scrollContainer);
        View backgroundLayout = findViewById(R.id.cl_filter_bg);
        this.backgroundLayout = ((ConstraintLayout) backgroundLayout);
        View gestureContainer = findViewById(R.id.cl_filter_container);
        this.gestureContainer = ((CommonGestureView) gestureContainer);
        CommonGestureView commonGestureView = this.gestureContainer;
        commonGestureView.setGestureListener(this);
        AutoFitScrollView autoFitScrollView = this.scrollContainer;
        autoFitScrollView.setMaxHeight(DensityUtils.dp(300.0f));
        this.genreShiText = ((TextView) findViewById(R.id.tv_filter_genre_shi));
        this.genrePoemText = ((TextView) findViewById(R.id.tv_filter_genre_poem));
        this.genreCiText = ((TextView) findViewById(R.id.tv_filter_genre_ci));
        this.genreWenText = ((TextView) findViewById(R.id.tv_filter_genre_wen));
        this.genreAllText = ((TextView) findViewById(R.id.tv_filter_genre_all));
        // On recreation, the saved genre is restored and the scrim is applied at once with no
        // entry animation. translationY keeps its default of 0, so the sheet appears in place.
        if (savedInstanceState != null) {
            selectGenre(savedInstanceState.getString("genre"));
            ConstraintLayout constraintLayout = this.backgroundLayout;
            if (constraintLayout != null) {
                constraintLayout.setBackgroundColor(getScrimColor());
            }
        } else {
            // A fresh start takes the caller's current genre from the "genre" intent extra; a
            // missing extra gives null, the "all" choice.
            selectGenre(getIntent().getStringExtra("genre"));
            CommonGestureView commonGestureView2 = this.gestureContainer;
            if (commonGestureView2 != null) {
                ViewTreeObserver viewTreeObserver = commonGestureView2.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    // start the sheet below the screen once measured, then slide it in
                    viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public final boolean onPreDraw() {
                            CommonGestureView commonGestureView = FilterActivity.this.gestureContainer;
                            commonGestureView.setTranslationY((float) commonGestureView.getMeasuredHeight());
                            CommonGestureView commonGestureView2 = FilterActivity.this.gestureContainer;
                            ViewTreeObserver viewTreeObserver = commonGestureView2.getViewTreeObserver();
                            if (viewTreeObserver != null) {
                                // Removing itself makes this setup run only once; otherwise every
                                // later pre-draw would push the sheet back down and restart the
                                // entry animation.
                                viewTreeObserver.removeOnPreDrawListener(this);
                            }
                            FilterActivity.this.animateSheet(false);
                            // Returning true lets this frame draw, with the sheet already offset
                            // below its resting place.
                            return true;
                        }
                    });
                }
            }
        }
        View closeIcon = findViewById(R.id.iv_filter_close);
        final class OnCloseClick extends Lambda<Unit> implements Function1<View, Unit> {
            OnCloseClick() {
                super(1);
            }

            @Override
            public final Unit invoke(View view) {
                // The close icon cancels, so no genre is returned.
                FilterActivity.this.discardResult = true;
                FilterActivity.this.dismissWithAnimation();
                return Unit.INSTANCE;
            }
        }
        ViewExtensionsKt.onClick((ImageView) closeIcon, new OnCloseClick());
        ConstraintLayout constraintLayout2 = this.backgroundLayout;
        final class OnBackgroundClick extends Lambda<Unit> implements Function1<View, Unit> {
            OnBackgroundClick() {
                super(1);
            }

            @Override
            public final Unit invoke(View view) {
                FilterActivity.this.discardResult = true;
                FilterActivity.this.dismissWithAnimation();
                return Unit.INSTANCE;
            }
        }
        // Taps on the dimmed background cancel in the same way as the close icon.
        ViewExtensionsKt.onClick(constraintLayout2, new OnBackgroundClick());
        View resetButton = findViewById(R.id.tv_search_filter_reset);
        final class OnResetClick extends Lambda<Unit> implements Function1<View, Unit> {
            OnResetClick() {
                super(1);
            }

            @Override
            public final Unit invoke(View view) {
                // Reset goes back to the "all" choice; it only recolours the items and neither
                // closes the sheet nor returns anything.
                FilterActivity.this.selectGenre(null);
                return Unit.INSTANCE;
            }
        }
        ViewExtensionsKt.onClick(resetButton, new OnResetClick());
        View confirmButton = findViewById(R.id.tv_search_filter_confirm);
        final class OnConfirmClick extends Lambda<Unit> implements Function1<View, Unit> {
            OnConfirmClick() {
                super(1);
            }

            @Override
            public final Unit invoke(View view) {
                String str = FilterActivity.this.genre;
                // A specific genre requires membership. When one is chosen and the "is_member"
                // preference is false (also the default if unset), the member screen opens and
                // this sheet stays open with its selection. Choosing "all", or being a member,
                // confirms and dismisses.
                if (str != null
                    && !PreferenceManager.getInstance().getBoolean("is_member", false)) {
                    Activity contextActivity = null;
                    Context context = FilterActivity.this;
                    // Walks down the ContextWrapper chain to the first Activity. FilterActivity is
                    // itself an Activity, so the loop stops on its first pass with contextActivity
                    // set to this screen.
                    while (true) {
                        if (!(context instanceof ContextWrapper)) {
                            break;
                        } else if (context instanceof Activity) {
                            contextActivity = (Activity) context;
                            break;
                        } else {
                            context = ((ContextWrapper) context).getBaseContext();
                        }
                    }
                    Intent intent = new Intent(FilterActivity.this, MemberActivity.class);
                    intent.putExtra("utm_medium", "search_filter_unlock");
                    FilterActivity.this.startActivity(intent);
                    if (contextActivity != null) {
                        // Replaces the system transition for the member screen with the present
                        // and silent animations; the null check covers a chain that holds no
                        // Activity.
                        contextActivity.overridePendingTransition(R.anim.anim_activity_present, R.anim.anim_activity_silent);
                    }
                } else {
                    // discardResult stays false here, so the end of the exit animation delivers
                    // genre as the result.
                    FilterActivity.this.dismissWithAnimation();
                }
                return Unit.INSTANCE;
            }
        }
        ViewExtensionsKt.onClick(confirmButton, new OnConfirmClick());
    }

    /**
     * Maps a genre item's tag to its key. The "all" tag maps to null; any other tag, or none,
     * returns without changing the selection.
     */
    public final void onFilterMenuItemClick(View view) {
        String genre;
        Object tag = view.getTag();
        if (Intrinsics.areEqual(tag, "shi")) {
            genre = "shi";
        } else if (Intrinsics.areEqual(tag, "poem")) {
            genre = "poem";
        } else if (Intrinsics.areEqual(tag, "ci")) {
            genre = "ci";
        } else if (Intrinsics.areEqual(tag, "wen")) {
            genre = "wen";
        } else if (Intrinsics.areEqual(tag, "all")) {
            genre = null;
        } else {
            return;
        }
        selectGenre(genre);
    }

    public final void selectGenre(String str) {
        // If the new value equals the current one, null included, the items are left untouched.
        if (Intrinsics.areEqual(str, this.genre)) {
            return;
        }
        this.genre = str;
        // The resource colour paints unselected item text; the parsed colour below paints the one
        // selected item.
        int color = getResources().getColor(R.color.selection_item_title_normal, getTheme());
        int parseColor = Color.parseColor("#3F7D64");
        if (str != null) {
            // Switches on String.hashCode and confirms with equals; for example, "ci" hashes to
            // 99*31+105 = 3174. Each known genre paints its own item with the selected text colour
            // and background, paints every other item as normal, then returns early.
            switch (str.hashCode()) {
                case 3174:
                    if (str.equals("ci")) {
                        TextView textView = this.genreShiText;
                        if (textView != null) {
                            textView.setTextColor(color);
                        }
                        TextView textView2 = this.genrePoemText;
                        if (textView2 != null) {
                            textView2.setTextColor(color);
                        }
                        TextView textView3 = this.genreCiText;
                        if (textView3 != null) {
                            textView3.setTextColor(parseColor);
                        }
                        TextView textView4 = this.genreWenText;
                        if (textView4 != null) {
                            textView4.setTextColor(color);
                        }
                        TextView textView5 = this.genreAllText;
                        if (textView5 != null) {
                            textView5.setTextColor(color);
                        }
                        TextView textView6 = this.genreShiText;
                        if (textView6 != null) {
                            textView6.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
                        }
                        TextView textView7 = this.genrePoemText;
                        if (textView7 != null) {
                            textView7.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
                        }
                        TextView textView8 = this.genreCiText;
                        if (textView8 != null) {
                            textView8.setBackgroundResource(R.drawable.shape_filter_item_selected_bg);
                        }
                        TextView textView9 = this.genreWenText;
                        if (textView9 != null) {
                            textView9.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
                        }
                        TextView textView22 = this.genreAllText;
                        if (textView22 != null) {
                            textView22.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
                            return;
                        }
                        return;
                    }
                    // A hash match whose equals check fails breaks out to the default painting
                    // below.
                    break;
                case 113844:
                    if (str.equals("shi")) {
                        TextView textView10 = this.genreShiText;
                        if (textView10 != null) {
                            textView10.setTextColor(parseColor);
                        }
                        TextView textView11 = this.genrePoemText;
                        if (textView11 != null) {
                            textView11.setTextColor(color);
                        }
                        TextView textView12 = this.genreCiText;
                        if (textView12 != null) {
                            textView12.setTextColor(color);
                        }
                        TextView textView13 = this.genreWenText;
                        if (textView13 != null) {
                            textView13.setTextColor(color);
                        }
                        TextView textView14 = this.genreAllText;
                        if (textView14 != null) {
                            textView14.setTextColor(color);
                        }
                        TextView textView15 = this.genreShiText;
                        if (textView15 != null) {
                            textView15.setBackgroundResource(R.drawable.shape_filter_item_selected_bg);
                        }
                        TextView textView16 = this.genrePoemText;
                        if (textView16 != null) {
                            textView16.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
                        }
                        TextView textView17 = this.genreCiText;
                        if (textView17 != null) {
                            textView17.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
                        }
                        TextView textView18 = this.genreWenText;
                        if (textView18 != null) {
                            textView18.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
                        }
                        TextView textView222 = this.genreAllText;
                        if (textView222 != null) {
                            textView222.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
                            return;
                        }
                        return;
                    }
                    break;
                case 117600:
                    if (str.equals("wen")) {
                        TextView textView19 = this.genreShiText;
                        if (textView19 != null) {
                            textView19.setTextColor(color);
                        }
                        TextView textView20 = this.genrePoemText;
                        if (textView20 != null) {
                            textView20.setTextColor(color);
                        }
                        TextView textView21 = this.genreCiText;
                        if (textView21 != null) {
                            textView21.setTextColor(color);
                        }
                        TextView textView222 = this.genreWenText;
                        if (textView222 != null) {
                            textView222.setTextColor(parseColor);
                        }
                        TextView textView23 = this.genreAllText;
                        if (textView23 != null) {
                            textView23.setTextColor(color);
                        }
                        TextView textView24 = this.genreShiText;
                        if (textView24 != null) {
                            textView24.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
                        }
                        TextView textView25 = this.genrePoemText;
                        if (textView25 != null) {
                            textView25.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
                        }
                        TextView textView26 = this.genreCiText;
                        if (textView26 != null) {
                            textView26.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
                        }
                        TextView textView27 = this.genreWenText;
                        if (textView27 != null) {
                            textView27.setBackgroundResource(R.drawable.shape_filter_item_selected_bg);
                        }
                        TextView textView28 = this.genreAllText;
                        if (textView28 != null) {
                            textView28.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
                            return;
                        }
                        return;
                    }
                    break;
                case 3446503:
                    if (str.equals("poem")) {
                        TextView textView29 = this.genreShiText;
                        if (textView29 != null) {
                            textView29.setTextColor(color);
                        }
                        TextView textView30 = this.genrePoemText;
                        if (textView30 != null) {
                            textView30.setTextColor(parseColor);
                        }
                        TextView textView31 = this.genreCiText;
                        if (textView31 != null) {
                            textView31.setTextColor(color);
                        }
                        TextView textView32 = this.genreWenText;
                        if (textView32 != null) {
                            textView32.setTextColor(color);
                        }
                        TextView textView33 = this.genreAllText;
                        if (textView33 != null) {
                            textView33.setTextColor(color);
                        }
                        TextView textView34 = this.genreShiText;
                        if (textView34 != null) {
                            textView34.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
                        }
                        TextView textView35 = this.genrePoemText;
                        if (textView35 != null) {
                            textView35.setBackgroundResource(R.drawable.shape_filter_item_selected_bg);
                        }
                        TextView textView36 = this.genreCiText;
                        if (textView36 != null) {
                            textView36.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
                        }
                        TextView textView37 = this.genreWenText;
                        if (textView37 != null) {
                            textView37.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
                        }
                        TextView textView38 = this.genreAllText;
                        if (textView38 != null) {
                            textView38.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
                            return;
                        }
                        return;
                    }
                    break;
            }
        }
        // Reached for null and for any string that is not one of the four keys: the four genre
        // items are painted normal and the "all" item is painted selected.
        TextView textView39 = this.genreShiText;
        if (textView39 != null) {
            textView39.setTextColor(color);
        }
        TextView textView40 = this.genrePoemText;
        if (textView40 != null) {
            textView40.setTextColor(color);
        }
        TextView textView41 = this.genreCiText;
        if (textView41 != null) {
            textView41.setTextColor(color);
        }
        TextView textView42 = this.genreWenText;
        if (textView42 != null) {
            textView42.setTextColor(color);
        }
        TextView textView43 = this.genreAllText;
        if (textView43 != null) {
            textView43.setTextColor(parseColor);
        }
        TextView textView44 = this.genreShiText;
        if (textView44 != null) {
            textView44.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
        }
        TextView textView45 = this.genrePoemText;
        if (textView45 != null) {
            textView45.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
        }
        TextView textView46 = this.genreCiText;
        if (textView46 != null) {
            textView46.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
        }
        TextView textView47 = this.genreWenText;
        if (textView47 != null) {
            textView47.setBackgroundResource(R.drawable.shape_filter_item_normal_bg);
        }
        TextView textView48 = this.genreAllText;
        if (textView48 != null) {
            textView48.setBackgroundResource(R.drawable.shape_filter_item_selected_bg);
        }
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is the back key. It cancels like the close icon and is consumed, so the
        // default back handling cannot finish the activity without the exit animation.
        if (i == 4) {
            this.discardResult = true;
            dismissWithAnimation();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public final void finish() {
        super.finish();
        // Zero for both animations turns off the window transition, because the exit animation has
        // already slid the sheet out and faded the scrim.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("is_show", true);
        // The genre saved here is read back in onCreate when the activity is recreated.
        bundle.putString("genre", this.genre);
    }
}
