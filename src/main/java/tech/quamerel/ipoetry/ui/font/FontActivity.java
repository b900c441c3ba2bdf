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

import c7.i_2;
import c7.k_2;

import app.flow.ViewExtensionsKt;

import app.ui.font.FontItemView;
import app.ui.font.FontListFragment;
import app.ui.font.FontNavItemAction;

import java.util.List;

import app.thread.q_2;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.FontBean;
import tech.quamerel.ipoetry.ui.annotation.CommonGestureView;

import util.DensityUtils;
import util.ResourceUtils;

public final class FontActivity extends BaseActivity implements CommonGestureView.GestureListener, FontSlideNavView.FontNavListener, FontListFragment.FontSelectionListener {

    public static final Companion INSTANCE = new Companion();

    public ConstraintLayout rootLayout;

    public CommonGestureView gestureView;

    public FontSlideNavView slideNavView;

    public FontListFragment currentFragment;

    public boolean isClosing;
    public int selectedIndex;
    public int slideThreshold;
    public boolean isPreview;
    public String currentType;

    public final i_2 transparentColor$delegate = (i_2) c7.d_2.a(() -> Color.parseColor("#00000000"));

    public final i_2 dimColor$delegate = (i_2) c7.d_2.a(() -> Color.parseColor("#4D000000"));

    public final i_2 argbEvaluator$delegate = (i_2) c7.d_2.a(() -> new ArgbEvaluator());

    public final int getDimColor() {
        return ((Number) this.dimColor$delegate.getValue()).intValue();
    }

    @Override
    public final boolean getIsAnnotationTheme() {
        return true;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_font;
    }

    @Override
    public final boolean isSwipeBackEnabled() {
        // Closing by drag goes through the gesture view's onDismiss callback instead.
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rootLayout = (ConstraintLayout) findViewById(R.id.cl_font_bg);
        this.gestureView = (CommonGestureView) findViewById(R.id.cl_font_container);
        CommonGestureView commonGestureView = this.gestureView;
        q_2.l(commonGestureView);
        commonGestureView.setGestureListener(this);
        this.slideNavView = (FontSlideNavView) findViewById(R.id.v_font_slide_nav);
        FontSlideNavView fontSlideNavView = this.slideNavView;
        q_2.l(fontSlideNavView);
        fontSlideNavView.setClickListener(this);
        CommonGestureView commonGestureView2 = this.gestureView;
        q_2.l(commonGestureView2);
        commonGestureView2.setEnableDragInScrollView(false);
        this.isPreview = getIntent().getBooleanExtra("is_preview", false);
        this.currentType = getIntent().getStringExtra("current_type");
        List list = u.d_2.r(new String[]{ResourceUtils.getString(R.string.font_type_all), ResourceUtils.getString(R.string.font_type_mine)});
        // On recreation the entrance slide is skipped: the background is set straight to the dim
        // color and the tab index comes back from the value stored in onSaveInstanceState.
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
                    // Pre-draw runs after measurement, so the measured height is known here. The
                    // sheet is moved down by its full height before the first frame, which avoids
                    // a flash at its final position. The listener then removes itself so the
                    // entrance runs only once.
                    viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public final boolean onPreDraw() {
                            CommonGestureView commonGestureView4 = FontActivity.this.gestureView;
                            q_2.l(commonGestureView4);
                            CommonGestureView commonGestureView5 = FontActivity.this.gestureView;
                            q_2.l(commonGestureView5);
                            commonGestureView4.setTranslationY(commonGestureView5.getMeasuredHeight());
                            CommonGestureView commonGestureView6 = FontActivity.this.gestureView;
                            q_2.l(commonGestureView6);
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
        q_2.l(fontSlideNavView2);
        // This must be set before the items are built, because each item's selected state is
        // compared against it.
        fontSlideNavView2.selectedIndex = this.selectedIndex;
        fontSlideNavView2.itemContainer.removeAllViews();
        List<String> list2 = list;
        int index = 0;
        for (Object obj : list2) {
            int i2 = index + 1;
            // The counter can only turn negative by wrapping past Integer.MAX_VALUE, which cannot
            // happen with two titles.
            if (index < 0) {
                u.d_2.x();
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
            // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height. The start margin goes on
            // every item but the first, so spacing appears only between items.
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -1);
            if (index > 0) {
                params.setMarginStart(fontSlideNavView2.itemSpacing);
            }
            itemView.setLayoutParams(params);
            ViewExtensionsKt.setOnClick(itemView, new FontNavItemAction(fontSlideNavView2));
            index = i2;
        }
        fontSlideNavView2.scrollTo(0, 0);
        FontSlideNavView fontSlideNavView3 = this.slideNavView;
        q_2.l(fontSlideNavView3);
        ViewTreeObserver viewTreeObserver2 = fontSlideNavView3.getViewTreeObserver();
        if (viewTreeObserver2 != null) {
            viewTreeObserver2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public final boolean onPreDraw() {
                    FontSlideNavView fontSlideNavView4 = FontActivity.this.slideNavView;
                    q_2.l(fontSlideNavView4);
                    // Drag threshold: nav bar height plus 78dp
                    FontActivity.this.slideThreshold = fontSlideNavView4.getMeasuredHeight() + DensityUtils.dp2px(78.0f);
                    FontSlideNavView fontSlideNavView5 = FontActivity.this.slideNavView;
                    q_2.l(fontSlideNavView5);
                    ViewTreeObserver viewTreeObserver3 = fontSlideNavView5.getViewTreeObserver();
                    if (viewTreeObserver3 != null) {
                        viewTreeObserver3.removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });
        }
        // The localized tab title doubles as the fragment tag. After recreation the fragment
        // manager brings back the fragment under that tag, so the lookup finds it and no second
        // copy is added. The restored index must be 0 or 1 to stay inside this two-item list.
        String str = (String) list.get(this.selectedIndex);
        FontListFragment fontListFragment = (FontListFragment) getSupportFragmentManager().findFragmentByTag(str);
        if (fontListFragment == null) {
            fontListFragment = new FontListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_preview", this.isPreview);
            bundle.putString("current_type", this.currentType);
            bundle.putBoolean("is_all", true);
            fontListFragment.setArguments(bundle);
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(getSupportFragmentManager());
            transaction.g(R.id.fragment_container, fontListFragment, str, 1);
            transaction.c();
        }
        // A fragment recreated by the fragment manager comes back without this plain field, so it
        // is set whether the fragment was found or just created.
        fontListFragment.fontListener = this;
        this.currentFragment = fontListFragment;
        ImageView iv_font_close = (ImageView) findViewById(R.id.iv_font_close);
        ViewExtensionsKt.setOnClick(iv_font_close, clicked -> {
            FontActivity.this.closeWithAnimation();
            return k_2.a;
        });
        ConstraintLayout constraintLayout2 = this.rootLayout;
        q_2.l(constraintLayout2);
        // A tap on the dimmed area around the sheet closes the activity, the same as the close
        // icon.
        ViewExtensionsKt.setOnClick(constraintLayout2, clicked -> {
            FontActivity.this.closeWithAnimation();
            return k_2.a;
        });
    }

    @Override
    public final void onDismiss() {
        closeWithAnimation();
    }

    @Override
    public final void onSnapBack() {
        animateGestureView(true);
    }

    @Override
    public final boolean isAtTop() {
        return false;
    }

    @Override
    public final boolean isPastThreshold(float distance) {
        // Strictly greater: a distance equal to the threshold counts as not past it.
        return distance > this.slideThreshold;
    }

    public final void closeWithAnimation() {
        // Back press, close icon, background tap and drag dismiss all lead here; the flag keeps
        // overlapping calls from starting a second exit animation.
        if (this.isClosing) {
            return;
        }
        this.isClosing = true;
        ConstraintLayout constraintLayout = this.rootLayout;
        q_2.l(constraintLayout);
        ObjectAnimator objectAnimatorOfObject = ObjectAnimator.ofObject(constraintLayout, "backgroundColor", (ArgbEvaluator) this.argbEvaluator$delegate.getValue(), new Object[]{Integer.valueOf(getDimColor()), Integer.valueOf(((Number) this.transparentColor$delegate.getValue()).intValue())});
        CommonGestureView commonGestureView = this.gestureView;
        q_2.l(commonGestureView);
        CommonGestureView commonGestureView2 = this.gestureView;
        q_2.l(commonGestureView2);
        CommonGestureView commonGestureView3 = this.gestureView;
        q_2.l(commonGestureView3);
        // Starting from the current translationY lets a close during or after a drag continue from
        // where the sheet is, rather than jumping.
        ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(commonGestureView, "translationY", commonGestureView2.getTranslationY(), commonGestureView3.getHeight());
        AnimatorSet animatorSet = new AnimatorSet();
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
                // Android's AnimatorSet also calls onAnimationEnd after a cancel, so finish() runs
                // whether the close animation completes or is cancelled; the flag is then cleared
                // for the finishing instance.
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
        // 4 is KEYCODE_BACK. Returning true consumes it, so the default back handling does not
        // finish the activity before the exit animation plays.
        if (keyCode == 4) {
            closeWithAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is read back under the same key in onCreate when savedInstanceState is not null.
        outState.putInt("index", this.selectedIndex);
    }

    @Override
    public final void onItemClick(String title, int index) {
        // The index is updated first so a state save during the transactions records the tapped
        // tab.
        this.selectedIndex = index;
        FontListFragment fontListFragment = (FontListFragment) getSupportFragmentManager().findFragmentByTag(title);
        if (fontListFragment == null) {
            fontListFragment = new FontListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_preview", this.isPreview);
            bundle.putString("current_type", this.currentType);
            if (q_2.c(title, ResourceUtils.getString(R.string.font_type_mine))) {
                bundle.putBoolean("is_mine", true);
            }
            fontListFragment.setArguments(bundle);
            androidx.fragment.app.a_2 addTransaction = new androidx.fragment.app.a_2(getSupportFragmentManager());
            addTransaction.g(R.id.fragment_container, fontListFragment, title, 1);
            addTransaction.c();
        }
        fontListFragment.fontListener = this;
        if (this.currentFragment != null) {
            androidx.fragment.app.a_2 hideTransaction = new androidx.fragment.app.a_2(getSupportFragmentManager());
            FontListFragment previousFragment = this.currentFragment;
            q_2.l(previousFragment);
            hideTransaction.k(previousFragment);
            hideTransaction.c();
        }
        androidx.fragment.app.a_2 showTransaction = new androidx.fragment.app.a_2(getSupportFragmentManager());
        showTransaction.m(fontListFragment);
        showTransaction.c();
        this.currentFragment = fontListFragment;
    }

    @Override
    public final void onFontChanged(FontBean fontBean, boolean isMine) {
        // In preview mode the chosen file name becomes the current type for both existing lists. A
        // list created later gets it through its arguments, since onItemClick reads this field.
        if (this.isPreview) {
            this.currentType = fontBean.getFileName();
            List<String> listR = u.d_2.r(new String[]{ResourceUtils.getString(R.string.font_type_all), ResourceUtils.getString(R.string.font_type_mine)});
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

    @Override
    public final void onMineListRefresh() {
        FontListFragment fontListFragment = (FontListFragment) getSupportFragmentManager().findFragmentByTag(ResourceUtils.getString(R.string.font_type_mine));
        if (fontListFragment != null) {
            fontListFragment.setEditing(false);
        }
    }

    /**
     * The entrance (snapBack false) also fades the background from transparent to dim. A snap back
     * after a short drag only returns the sheet to 0, and the background stays dim.
     */
    public final void animateGestureView(boolean snapBack) {
        CommonGestureView commonGestureView = this.gestureView;
        q_2.l(commonGestureView);
        CommonGestureView commonGestureView2 = this.gestureView;
        q_2.l(commonGestureView2);
        ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(commonGestureView, "translationY", commonGestureView2.getTranslationY(), 0.0f);
        if (!snapBack) {
            ConstraintLayout constraintLayout = this.rootLayout;
            q_2.l(constraintLayout);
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

    public static final class Companion {

        public final void start(Activity context, boolean isPreview, String type) {
            Intent intent = new Intent(context, FontActivity.class);
            intent.putExtra("is_preview", isPreview);
            intent.putExtra("current_type", type);
            if (context != null) {
                context.startActivity(intent);
            }
            if (context != null) {
                // Passing 0 for both transitions suppresses the window animation, so only this
                // activity's own slide and fade are seen.
                context.overridePendingTransition(0, 0);
            }
        }
    }
}
