/*
 * Presents one collection's content in a draggable panel (gestureView) over a dimmed backdrop,
 * with a tags bar for switching among the collections passed in "collection_list". On first
 * creation the panel is moved below the screen and slid up while the backdrop fades in. After
 * recreation the backdrop is dimmed at once and the saved collection id is restored. Each
 * collection has its own CollectionFragment tagged by its id, and switching hides the current one
 * and shows or adds the chosen one. Drag callbacks either snap the panel back or dismiss it, and
 * dismiss, shared by the close button, a backdrop click and the back key, animates out before
 * finishing.
 */
package tech.quamerel.ipoetry.ui.collection;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.collection.CollectionFragment;

import app.flow.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;

import util.DensityUtils;

import ui.base.BaseActivity;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.CollectionBean;
import tech.quamerel.ipoetry.ui.annotation.CommonGestureView;

public final class CollectionActivity extends BaseActivity implements CommonGestureView.GestureListener, CollectionTagsView.ClickListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Lazy, so the colors and the evaluator are built on first use; the two colors are the two
     * ends of every backdrop fade.
     */
    public final Lazy transparentColor = LazyKt.lazy(TransparentColorSupplier.INSTANCE);
    public final Lazy dimColor = LazyKt.lazy(DimColorSupplier.INSTANCE);
    public final Lazy argbEvaluator = LazyKt.lazy(ArgbEvaluatorSupplier.INSTANCE);
    public ArrayList collections;
    public CollectionFragment collectionFragment;
    public ConstraintLayout rootLayout;
    public CommonGestureView gestureView;
    public CollectionTagsView tagsView;
    /**
     * Id of the collection being shown, which is also the tag of its fragment; saved under
     * "collection_id" for recreation.
     */
    public String currentCollectionId;
    public String poemId;
    /**
     * Drag distance beyond which isPastThreshold reports true. It stays 0 until the tags view is
     * first measured, then becomes 78dp plus that view's height.
     */
    public int collapseThreshold;
    /**
     * Set while the dismiss animation runs so repeated close requests start no second animation.
     */
    public boolean isClosing;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_collection;
    }

    public final int getDimColor() {
        return ((Number) dimColor.getValue()).intValue();
    }

    @Override
    public final boolean isAnnotationTheme() {
        return true;
    }

    @Override
    public final void onStop() {
        ToastUtils.cancel();
        super.onStop();
    }

    @Override
    public final void onSaveInstanceState(
            final Bundle outState
    ) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        outState.putString("collection_id", currentCollectionId);
    }

    @Override
    public final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public final void onCreate(
            final Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
        rootLayout = findViewById(R.id.cl_collection_bg);
        gestureView = findViewById(R.id.cl_collection_container);
        Intrinsics.checkNotNull(gestureView);
        gestureView.setGestureListener(this);
        tagsView = findViewById(R.id.v_collection_tags);
        Intrinsics.checkNotNull(tagsView);
        tagsView.setClickListener(this);
        Intrinsics.checkNotNull(gestureView);
        gestureView.setEnableDragInScrollView(false);
        collections = this.getIntent().getParcelableArrayListExtra("collection_list");
        currentCollectionId = this.getIntent().getStringExtra("collection_id");
        poemId = this.getIntent().getStringExtra("collection_poem_id");
        // Recreated: the slide-in is skipped and the backdrop is shown already dimmed.
        if (savedInstanceState != null) {
            if (rootLayout != null) {
                rootLayout.setBackgroundColor(getDimColor());
            }
            currentCollectionId = savedInstanceState.getString("collection_id");
        } else if (gestureView != null) {
            ViewTreeObserver viewTreeObserver = gestureView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                // Start below the screen, then slide up once the height is known
                final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
                    @Override
                    public final boolean onPreDraw() {
                        Intrinsics.checkNotNull(gestureView);
                        Intrinsics.checkNotNull(gestureView);
                        // The measured height is only known at pre-draw. Moving the panel down by
                        // that height before the first frame puts it below the bottom edge, so
                        // restorePosition(false) can slide it up from there. The listener removes
                        // itself, so this runs on the first draw only.
                        gestureView.setTranslationY((float) gestureView.getMeasuredHeight());
                        ViewTreeObserver viewTreeObserver = gestureView.getViewTreeObserver();
                        if (viewTreeObserver != null) {
                            viewTreeObserver.removeOnPreDrawListener(this);
                        }
                        restorePosition(false);
                        return true;
                    }
                }
                viewTreeObserver.addOnPreDrawListener(new PreDrawListener());
            }
        }
        // Reuses a fragment restored under the current id after recreation; a new fragment gets
        // the collection id and poem id as arguments.
        collectionFragment = (CollectionFragment) getSupportFragmentManager().findFragmentByTag(currentCollectionId);
        if (collectionFragment == null) {
            collectionFragment = new CollectionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("collection_id", currentCollectionId);
            bundle.putString("poem_id", poemId);
            CollectionFragment fragment = collectionFragment;
            Intrinsics.checkNotNull(fragment);
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            int containerId = R.id.fragment_container;
            CollectionFragment fragment2 = collectionFragment;
            Intrinsics.checkNotNull(fragment2);
            transaction.add(containerId, fragment2, currentCollectionId);
            transaction.commit();
        }
        Intrinsics.checkNotNull(tagsView);
        tagsView.setCollections(collections);
        Intrinsics.checkNotNull(tagsView);
        tagsView.setCollectionId(currentCollectionId);
        ViewTreeObserver observer2 = tagsView.getViewTreeObserver();
        if (observer2 != null) {
            final class CollectionLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
                @Override
                public final boolean onPreDraw() {
                    Intrinsics.checkNotNull(tagsView);
                    int height = tagsView.getMeasuredHeight();
                    // For example, a tags view measured at 120 px gives a threshold of 120 px plus
                    // 78dp converted to pixels at the device density.
                    collapseThreshold = DensityUtils.dpToPx(78.0F) + height;
                    ViewTreeObserver viewTreeObserver = tagsView.getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        viewTreeObserver.removeOnPreDrawListener(this);
                    }
                    return true;
                }
            }

            observer2.addOnPreDrawListener(new CollectionLayoutPreDrawListener());
        }
        ImageView closeView = findViewById(R.id.iv_collection_close);
        Intrinsics.checkNotNullExpressionValue(closeView, "findViewById(R.id.iv_collection_close)");
        final class CloseClickListener extends Lambda implements Function1 {
            @Override
            public final Object invoke(final Object o) {
                final View it = (View) o;
                final int defaultValue = CollectionActivity.DEFAULT_VALUE;
                CollectionActivity.this.dismiss();
                return Unit.INSTANCE;
            }

            public CloseClickListener() {
                super(1);
            }
        }
        ViewExtensionsKt.onClick(closeView, new CloseClickListener());
        Intrinsics.checkNotNull(rootLayout);
        ViewExtensionsKt.onClick(rootLayout, new RootLayoutClickListener());
    }

    /**
     * Animates the panel from its current translation back to 0 over 250 ms. With false, used at
     * entry, the backdrop also fades from transparent to the dim color in the same AnimatorSet.
     * With true, from onSnapBack, only the panel moves and the backdrop keeps its color.
     */
    public final void restorePosition(boolean isFlingGesture) {
        Intrinsics.checkNotNull(gestureView);
        ObjectAnimator gestureViewAnimator = ObjectAnimator.ofFloat(
                gestureView,
                "translationY",
                gestureView.getTranslationY(),
                0.0F
        );
        if (isFlingGesture) {
            gestureViewAnimator.setDuration(250L);
            gestureViewAnimator.start();
            return;
        } else {
            Intrinsics.checkNotNull(rootLayout);
            ArgbEvaluator evaluator = (ArgbEvaluator) argbEvaluator.getValue();
            Object[] colors = new Object[]{((Number) transparentColor.getValue()).intValue(), getDimColor()};
            ObjectAnimator rootLayoutAnimator = ObjectAnimator.ofObject(
                    rootLayout,
                    "backgroundColor",
                    evaluator,
                    colors
            );
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(rootLayoutAnimator, gestureViewAnimator);
            animatorSet.setDuration(250L);
            animatorSet.start();
        }
    }

    @Override
    public final boolean isAtTop() {
        return false;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the dismiss animation and consumes the key, so the activity finishes only when
        // that animation ends.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean isPastThreshold(float offset) {
        // The comparison is strict, so an offset equal to the threshold does not count.
        return offset > collapseThreshold;
    }

    @Override
    public final void onDismiss() {
        dismiss();
    }

    @Override
    public final void onSnapBack() {
        restorePosition(true);
    }

    @Override
    public final void onCollectionClick(
            CollectionBean collection
    ) {
        // Becomes 1 only when the tapped collection's id differs from the current one; a null
        // collection is treated as id null.
        int changed = 0;
        String id = null;
        if (collection != null) {
            id = collection.getId();
        }
        if (!Intrinsics.areEqual(currentCollectionId, id)) {
            currentCollectionId = id;
            if (tagsView != null) {
                tagsView.setCollectionId(currentCollectionId);
            }
            changed = 1;
        }

        if (changed == 0) {
            return;
        }
        // Fragments for collections seen before stay hidden in the container and are reused
        // through their id tag.
        CollectionFragment fragment = (CollectionFragment) getSupportFragmentManager()
                .findFragmentByTag(currentCollectionId);
        if (fragment == null) {
            fragment = new CollectionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("collection_id", currentCollectionId);
            bundle.putString("poem_id", poemId);
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            int containerId = R.id.fragment_container;
            transaction.add(containerId, fragment, currentCollectionId);
            transaction.commit();
        }

        // The previous fragment is hidden rather than removed, so it keeps its state for a later
        // return.
        if (collectionFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            CollectionFragment previousFragment = collectionFragment;
            Intrinsics.checkNotNull(previousFragment);
            transaction.hide(previousFragment);
            transaction.commit();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(fragment);
        transaction.commit();
        // Tracks the visible fragment so the next switch knows which one to hide.
        collectionFragment = fragment;
    }

    public final void dismiss() {
        // Ignored while a dismiss animation is already running.
        if (isClosing) {
            return;
        }
        isClosing = true;
        Intrinsics.checkNotNull(rootLayout);
        ArgbEvaluator argbEvaluator1 = (ArgbEvaluator) argbEvaluator.getValue();
        Object[] colors = new Object[]{getDimColor(), ((Number) transparentColor.getValue()).intValue()};
        ObjectAnimator rootLayoutAnimator = ObjectAnimator.ofObject(
                rootLayout,
                "backgroundColor",
                argbEvaluator1,
                colors
        );
        Intrinsics.checkNotNull(gestureView);
        // Slides the panel down by its full height while the backdrop fades from dim to
        // transparent, both over 250 ms.
        ObjectAnimator gestureViewAnimator = ObjectAnimator.ofFloat(
                gestureView,
                "translationY",
                gestureView.getTranslationY(),
                gestureView.getHeight()
        );
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // finish waits for the animation end so the exit is visible; isClosing is cleared
                // afterwards.
                finish();
                isClosing = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.playTogether(rootLayoutAnimator, gestureViewAnimator);
        animatorSet.setDuration(250L);
        animatorSet.start();
    }

    /**
     * A backdrop click dismisses the panel the same way as the close button.
     */
    public final class RootLayoutClickListener extends Lambda implements Function1 {

        public RootLayoutClickListener() {
            super(1);
        }

        @Override
        public final Object invoke(final Object o) {
            final View view = (View) o;
            final CollectionActivity activity = CollectionActivity.this;
            final int defaultValue = CollectionActivity.DEFAULT_VALUE;
            activity.dismiss();
            return Unit.INSTANCE;
        }
    }
}
