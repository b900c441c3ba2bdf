/*
 * Shows the font picker as a sheet that slides up over a dimmed background and holds two font
 * lists, one per tab. Each list is a FontListFragment tagged with its tab title, so switching tabs
 * or handling a font change looks the list up by that title. The gesture view reports drags and
 * dismisses back here: a drag past slideThreshold closes the screen, a shorter one snaps back.
 * Every close path goes through closeWithAnimation, which fades the background, slides the sheet
 * down and finishes. The selected tab index survives recreation through the saved instance state.
 */
package tech.quamerel.ipoetry.ui.font;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.base.BaseActivity;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import app.flow.ViewExtensionsKt;

import app.ui.font.FontItemView;
import app.ui.font.FontListFragment;
import app.ui.font.FontNavItemAction;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentTransaction;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.FontBean;
import tech.quamerel.ipoetry.ui.annotation.CommonGestureView;

import util.DensityUtils;
import util.ResourceUtils;

/**
 * Acts as listener for three sources: the gesture container (drag and dismiss), the slide nav view
 * (tab taps) and each font list fragment (font changes and mine-list refreshes).
 */
public final class FontActivity extends BaseActivity implements CommonGestureView.GestureListener, FontSlideNavView.FontNavListener, FontListFragment.FontSelectionListener {

    /**
     * Holds the start helper; the static start method below delegates to it.
     */
    public static final Companion INSTANCE = new Companion();

    public ConstraintLayout rootLayout;

    public CommonGestureView gestureView;

    public FontSlideNavView slideNavView;

    public FontListFragment currentFragment;

    /**
     * Set when the close animation starts and cleared only in its end callback. While set, further
     * close requests from the back key, the close icon, a background tap or a dismiss gesture are
     * ignored.
     */
    public boolean isClosing;
    /**
     * Index into the two-title list built in onCreate: 0 is the all tab and 1 is the mine tab. It
     * picks the highlighted nav item and the first fragment shown, and it is saved under "index".
     */
    public int selectedIndex;
    /**
     * Stays 0 until the nav view's first pre-draw pass measures it, so isPastThreshold accepts any
     * positive distance before then.
     */
    public int slideThreshold;
    public boolean isPreview;
    public String currentType;

    /**
     * The color strings are parsed once, on first access, and then reused by both the open and
     * close animations.
     */
    public final Lazy transparentColor$delegate = LazyKt.lazy(() -> Color.parseColor("#00000000"));

    public final Lazy dimColor$delegate = LazyKt.lazy(() -> Color.parseColor("#4D000000"));

    public final Lazy argbEvaluator$delegate = LazyKt.lazy(() -> new ArgbEvaluator());

    /**
     * Unboxes the lazily created Integer that holds the dim background color.
     */
    public final int getDimColor() {
        return ((Number) this.dimColor$delegate.getValue()).intValue();
    }

    @Override
    public final boolean isAnnotationTheme() {
        return true;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_font;
    }

    @Override
    public final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rootLayout = (ConstraintLayout) findViewById(R.id.cl_font_bg);
        this.gestureView = (CommonGestureView) findViewById(R.id.cl_font_container);
        CommonGestureView commonGestureView = this.gestureView;
        Intrinsics.checkNotNull(commonGestureView);
        commonGestureView.setGestureListener(this);
        this.slideNavView = (FontSlideNavView) findViewById(R.id.v_font_slide_nav);
        FontSlideNavView fontSlideNavView = this.slideNavView;
        Intrinsics.checkNotNull(fontSlideNavView);
        fontSlideNavView.setClickListener(this);
        CommonGestureView commonGestureView2 = this.gestureView;
        Intrinsics.checkNotNull(commonGestureView2);
        commonGestureView2.setEnableDragInScrollView(false);
        // Both extras are written by Companion.start under the same keys; currentType is null if
        // the caller passed no type.
        this.isPreview = getIntent().getBooleanExtra("is_preview", false);
        this.currentType = getIntent().getStringExtra("current_type");
        // The order of these titles fixes what selectedIndex means; onFontChanged rebuilds the
        // same list to find both fragments by tag.
        List list = CollectionsKt.listOf(new String[]{ResourceUtils.getString(R.string.font_type_all), ResourceUtils.getString(R.string.font_type_mine)});
        // After recreation the sheet is treated as already open, so the background is set to the
        // dim color at once and the entry animation is skipped.
        if (savedInstanceState != null) {
            ConstraintLayout constraintLayout = this.rootLayout;
            if (constraintLayout != null) {
                constraintLayout.setBackgroundColor(getDimColor());
            }
            this.selectedIndex = savedInstanceState.getInt("index");
        } else {
            CommonGestureView commonGestureView3 = this.gestureView;
            if (commonGestureView3 != null) {
                ViewTreeObserver viewTreeObserver = commonGestureView3.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    // Runs once the container has been measured: it pushes the container down by
                    // its own height so it starts fully below its resting place, removes itself so
                    // this happens only once, then slides it up while the background fades in.
                    // Returning true lets the frame draw.
                    viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public final boolean onPreDraw() {
                            CommonGestureView commonGestureView4 = FontActivity.this.gestureView;
                            Intrinsics.checkNotNull(commonGestureView4);
                            CommonGestureView commonGestureView5 = FontActivity.this.gestureView;
                            Intrinsics.checkNotNull(commonGestureView5);
                            commonGestureView4.setTranslationY(commonGestureView5.getMeasuredHeight());
                            CommonGestureView commonGestureView6 = FontActivity.this.gestureView;
                            Intrinsics.checkNotNull(commonGestureView6);
                            ViewTreeObserver viewTreeObserver2 = commonGestureView6.getViewTreeObserver();
                            if (viewTreeObserver2 != null) {
                                viewTreeObserver2.removeOnPreDrawListener(this);
                            }
                            FontActivity.this.animateGestureView(false);
                            return true;
                        }
                    });
                }
            }
        }
        FontSlideNavView fontSlideNavView2 = this.slideNavView;
        Intrinsics.checkNotNull(fontSlideNavView2);
        // The index is set before the items are built so that setItemSelected highlights the
        // matching title.
        fontSlideNavView2.selectedIndex = this.selectedIndex;
        fontSlideNavView2.itemContainer.removeAllViews();
        List<String> list2 = list;
        int index = 0;
        // Builds one FontItemView per title. Each item wraps its width and fills the parent's
        // height, and only items after the first get itemSpacing as a start margin, so spacing
        // appears between items and never before the first one.
        for (Object obj : list2) {
            int i2 = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String title = (String) obj;
            Context context = fontSlideNavView2.getContext();
            FontItemView itemView = new FontItemView(context);
            itemView.setTitle(title);
            itemView.setItemSelected(index == fontSlideNavView2.selectedIndex);
            // Nav items are tagged with their position offset by 100
            itemView.setTag(Integer.valueOf(index + 100));
            fontSlideNavView2.itemContainer.addView(itemView);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -1);
            if (index > 0) {
                params.setMarginStart(fontSlideNavView2.itemSpacing);
            }
            itemView.setLayoutParams(params);
            ViewExtensionsKt.setOnClick(itemView, new FontNavItemAction(fontSlideNavView2));
            index = i2;
        }
        // Resets the nav view's scroll so the first item is in view.
        fontSlideNavView2.scrollTo(0, 0);
        FontSlideNavView fontSlideNavView3 = this.slideNavView;
        Intrinsics.checkNotNull(fontSlideNavView3);
        ViewTreeObserver viewTreeObserver2 = fontSlideNavView3.getViewTreeObserver();
        if (viewTreeObserver2 != null) {
            // The threshold needs the nav view's measured height, so it is computed in the first
            // pre-draw pass and the listener then removes itself. For example, a nav height of 120
            // with dp2px(78) returning 234 gives 354.
            viewTreeObserver2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public final boolean onPreDraw() {
                    FontSlideNavView fontSlideNavView4 = FontActivity.this.slideNavView;
                    Intrinsics.checkNotNull(fontSlideNavView4);
                    // Drag threshold: nav bar height plus 78dp
                    FontActivity.this.slideThreshold = fontSlideNavView4.getMeasuredHeight() + DensityUtils.dp2px(78.0f);
                    FontSlideNavView fontSlideNavView5 = FontActivity.this.slideNavView;
                    Intrinsics.checkNotNull(fontSlideNavView5);
                    ViewTreeObserver viewTreeObserver3 = fontSlideNavView5.getViewTreeObserver();
                    if (viewTreeObserver3 != null) {
                        viewTreeObserver3.removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });
        }
        // A fragment restored by the fragment manager keeps its tag, so it is reused; otherwise a
        // new list is added with the same preview flag and type the activity received.
        String str = (String) list.get(this.selectedIndex);
        FontListFragment fontListFragment = (FontListFragment) getSupportFragmentManager().findFragmentByTag(str);
        if (fontListFragment == null) {
            fontListFragment = new FontListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_preview", this.isPreview);
            bundle.putString("current_type", this.currentType);
            bundle.putBoolean("is_all", true);
            fontListFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fontListFragment, str);
            transaction.commit();
        }
        // The listener is a plain field on the fragment, so it is set again here for a restored
        // fragment as well as for a new one.
        fontListFragment.fontListener = this;
        this.currentFragment = fontListFragment;
        ImageView iv_font_close = (ImageView) findViewById(R.id.iv_font_close);
        // The close icon and a tap on the dimmed background both take the same guarded close path.
        ViewExtensionsKt.setOnClick(iv_font_close, clicked -> {
            FontActivity.this.closeWithAnimation();
            return Unit.INSTANCE;
        });
        ConstraintLayout constraintLayout2 = this.rootLayout;
        Intrinsics.checkNotNull(constraintLayout2);
        ViewExtensionsKt.setOnClick(constraintLayout2, clicked -> {
            FontActivity.this.closeWithAnimation();
            return Unit.INSTANCE;
        });
    }

    /**
     * Called when the gesture view decides the sheet should go away.
     */
    @Override
    public final void onDismiss() {
        closeWithAnimation();
    }

    /**
     * Only the translation is animated back to 0; the background stays dim because it never
     * changed during the drag.
     */
    @Override
    public final void onSnapBack() {
        animateGestureView(true);
    }

    @Override
    public final boolean isAtTop() {
        // A constant false is returned to the gesture view, whatever the list's scroll position.
        return false;
    }

    @Override
    public final boolean isPastThreshold(float distance) {
        // Compares the drag distance with the measured threshold; with a threshold of 354, a
        // distance of 400 returns true and 300 returns false.
        return distance > this.slideThreshold;
    }

    /**
     * Animates the background from dim to transparent and the sheet from its current offset down
     * to its full height, both over 250 ms. Starting from the current offset lets a close after a
     * partial drag continue from where the finger left the sheet.
     */
    public final void closeWithAnimation() {
        if (this.isClosing) {
            return;
        }
        this.isClosing = true;
        ConstraintLayout constraintLayout = this.rootLayout;
        Intrinsics.checkNotNull(constraintLayout);
        ObjectAnimator objectAnimatorOfObject = ObjectAnimator.ofObject(constraintLayout, "backgroundColor", (ArgbEvaluator) this.argbEvaluator$delegate.getValue(), new Object[]{Integer.valueOf(getDimColor()), Integer.valueOf(((Number) this.transparentColor$delegate.getValue()).intValue())});
        CommonGestureView commonGestureView = this.gestureView;
        Intrinsics.checkNotNull(commonGestureView);
        CommonGestureView commonGestureView2 = this.gestureView;
        Intrinsics.checkNotNull(commonGestureView2);
        CommonGestureView commonGestureView3 = this.gestureView;
        Intrinsics.checkNotNull(commonGestureView3);
        ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(commonGestureView, "translationY", commonGestureView2.getTranslationY(), commonGestureView3.getHeight());
        AnimatorSet animatorSet = new AnimatorSet();
        // Only the end callback acts. A cancelled animation leaves isClosing set, so later close
        // requests stay ignored.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationStart(Animator animator) {
            }

            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                // The activity finishes only after the slide-down has played, so the user sees the
                // sheet leave before the window goes.
                FontActivity.this.finish();
                FontActivity.this.isClosing = false;
            }
        });
        animatorSet.playTogether(objectAnimatorOfObject, objectAnimatorOfFloat);
        animatorSet.setDuration(250L);
        animatorSet.start();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 runs the close animation and consumes the event; every other key goes to the
        // superclass.
        if (keyCode == 4) {
            closeWithAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to restore the tab and its fragment.
        outState.putInt("index", this.selectedIndex);
    }

    // A tap on a tab of the nav view comes here.
    @Override
    public final void onTabSelected(String title, int index) {
        onItemClick(title, index);
    }

    /**
     * Switches tabs by first finding or creating the target fragment; "is_mine" is added only when
     * the title equals the mine string. It then hides the current fragment and shows the target in
     * separate transactions, which commit in the order they are queued. If the current tab is
     * tapped again, the same fragment is hidden and then shown, so it stays visible.
     */
    public final void onItemClick(String title, int index) {
        this.selectedIndex = index;
        FontListFragment fontListFragment = (FontListFragment) getSupportFragmentManager().findFragmentByTag(title);
        if (fontListFragment == null) {
            fontListFragment = new FontListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_preview", this.isPreview);
            bundle.putString("current_type", this.currentType);
            if (Intrinsics.areEqual(title, ResourceUtils.getString(R.string.font_type_mine))) {
                bundle.putBoolean("is_mine", true);
            }
            fontListFragment.setArguments(bundle);
            FragmentTransaction addTransaction = getSupportFragmentManager().beginTransaction();
            addTransaction.add(R.id.fragment_container, fontListFragment, title);
            addTransaction.commit();
        }
        fontListFragment.fontListener = this;
        if (this.currentFragment != null) {
            FragmentTransaction hideTransaction = getSupportFragmentManager().beginTransaction();
            FontListFragment previousFragment = this.currentFragment;
            Intrinsics.checkNotNull(previousFragment);
            hideTransaction.hide(previousFragment);
            hideTransaction.commit();
        }
        FragmentTransaction showTransaction = getSupportFragmentManager().beginTransaction();
        showTransaction.show(fontListFragment);
        showTransaction.commit();
        // Stored so the next tab switch knows which fragment to hide.
        this.currentFragment = fontListFragment;
    }

    @Override
    public final void onFontChanged(FontBean fontBean, boolean isMine) {
        // In preview mode the chosen font's file name becomes the current type and is pushed to
        // every list that already exists. A list created later picks it up from its arguments,
        // because onItemClick passes this.currentType.
        if (this.isPreview) {
            this.currentType = fontBean.getFileName();
            List<String> listR = CollectionsKt.listOf(new String[]{ResourceUtils.getString(R.string.font_type_all), ResourceUtils.getString(R.string.font_type_mine)});
            for (String str : listR) {
                FontListFragment fontListFragment = (FontListFragment) getSupportFragmentManager().findFragmentByTag(str);
                if (fontListFragment == null) {
                    continue;
                }
                fontListFragment.currentType = this.currentType;
            }
        }
        // Refresh the other list than the one the change came from
        if (isMine) {
            // A change from the mine list refreshes the all list, and the reverse; if that list
            // has not been created yet, nothing is refreshed.
            FontListFragment allFragment = (FontListFragment) getSupportFragmentManager().findFragmentByTag(ResourceUtils.getString(R.string.font_type_all));
            if (allFragment == null) {
                return;
            }
            allFragment.refreshFonts();
            return;
        }
        FontListFragment mineFragment = (FontListFragment) getSupportFragmentManager().findFragmentByTag(ResourceUtils.getString(R.string.font_type_mine));
        if (mineFragment == null) {
            return;
        }
        mineFragment.refreshFonts();
    }

    /**
     * Turns off editing on the mine list if it exists; nothing happens if that tab was never
     * opened.
     */
    @Override
    public final void onMineListRefresh() {
        FontListFragment fontListFragment = (FontListFragment) getSupportFragmentManager().findFragmentByTag(ResourceUtils.getString(R.string.font_type_mine));
        if (fontListFragment != null) {
            fontListFragment.setEditing(false);
        }
    }

    /**
     * Always animates the sheet's translation from its current value to 0 over 250 ms. When
     * snapBack is false (the entry case), the background also fades from transparent to dim in the
     * same set; when true, only the sheet moves.
     */
    public final void animateGestureView(boolean snapBack) {
        CommonGestureView commonGestureView = this.gestureView;
        Intrinsics.checkNotNull(commonGestureView);
        CommonGestureView commonGestureView2 = this.gestureView;
        Intrinsics.checkNotNull(commonGestureView2);
        ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(commonGestureView, "translationY", commonGestureView2.getTranslationY(), 0.0f);
        if (!snapBack) {
            ConstraintLayout constraintLayout = this.rootLayout;
            Intrinsics.checkNotNull(constraintLayout);
            ObjectAnimator objectAnimatorOfObject = ObjectAnimator.ofObject(constraintLayout, "backgroundColor", (ArgbEvaluator) this.argbEvaluator$delegate.getValue(), new Object[]{Integer.valueOf(((Number) this.transparentColor$delegate.getValue()).intValue()), Integer.valueOf(getDimColor())});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(objectAnimatorOfObject, objectAnimatorOfFloat);
            animatorSet.setDuration(250L);
            animatorSet.start();
            return;
        }
        objectAnimatorOfFloat.setDuration(250L);
        objectAnimatorOfFloat.start();
    }

    // Kotlin callers (AppearanceActivity) start the screen through the class.
    public static void start(Activity context, boolean isPreview, String type) {
        INSTANCE.start(context, isPreview, type);
    }

    public static final class Companion {

        /**
         * Puts the extras under the keys onCreate reads. With a null context the intent is built
         * but nothing is started. Passing 0 for both transition animations removes the window
         * transition, so only the sheet's own slide-up is seen.
         */
        public final void start(Activity context, boolean isPreview, String type) {
            Intent intent = new Intent(context, FontActivity.class);
            intent.putExtra("is_preview", isPreview);
            intent.putExtra("current_type", type);
            if (context != null) {
                context.startActivity(intent);
            }
            if (context != null) {
                context.overridePendingTransition(0, 0);
            }
        }
    }
}
