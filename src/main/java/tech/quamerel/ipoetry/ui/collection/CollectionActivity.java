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
import androidx.fragment.app.a_2;
import androidx.fragment.app.x;

import app.collection.CollectionFragment;

import app.flow.ViewExtensionsKt;

import app.thread.q_2;

import c7.d_2;
import c7.i_2;
import c7.k_2;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.j_2;

import java.util.ArrayList;

import util.DensityUtils;

import rx.function.l_2;

import ui.base.BaseActivity;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.CollectionBean;
import tech.quamerel.ipoetry.ui.annotation.CommonGestureView;

/**
 * A panel slides up over a dimming background. It slides down and finishes on close, back, an
 * outside tap, or a drag past collapseThreshold.
 */
public final class CollectionActivity extends BaseActivity implements CommonGestureView.GestureListener, CollectionTagsView.ClickListener {

    public static final int DEFAULT_VALUE = 0;
    public final i_2 transparentColor = (i_2) d_2.a(TransparentColorSupplier.INSTANCE);
    public final i_2 dimColor = (i_2) d_2.a(DimColorSupplier.INSTANCE);
    public final i_2 argbEvaluator = (i_2) d_2.a(ArgbEvaluatorSupplier.INSTANCE);
    public ArrayList collections;
    public CollectionFragment collectionFragment;
    public ConstraintLayout rootLayout;
    public CommonGestureView gestureView;
    public CollectionTagsView tagsView;
    public String currentCollectionId;
    public String poemId;
    public int collapseThreshold;
    /**
     * Stops dismiss from starting a second closing animation. Only the animation's end resets it.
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
        ToastUtils toastUtils = ToastUtils.b;
        com.blankj.utilcode.util.c_2 callback = new com.blankj.utilcode.util.c_2();
        j_2.c(callback);
        super.onStop();
    }

    @Override
    public final void onSaveInstanceState(
            final Bundle outState
    ) {
        q_2.o(outState, "outState");
        super.onSaveInstanceState(outState);
        // onCreate reads this back, so the fragment for the same collection is found again.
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
        q_2.l(gestureView);
        gestureView.setGestureListener(this);
        tagsView = findViewById(R.id.v_collection_tags);
        q_2.l(tagsView);
        tagsView.setClickListener(this);
        q_2.l(gestureView);
        gestureView.setEnableDragInScrollView(false);
        collections = this.getIntent().getParcelableArrayListExtra("collection_list");
        currentCollectionId = this.getIntent().getStringExtra("collection_id");
        poemId = this.getIntent().getStringExtra("collection_poem_id");
        // On recreation there is no entry animation, and the background goes straight to dim.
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
                        q_2.l(gestureView);
                        q_2.l(gestureView);
                        gestureView.setTranslationY((float) gestureView.getMeasuredHeight());
                        ViewTreeObserver viewTreeObserver = gestureView.getViewTreeObserver();
                        if (viewTreeObserver != null) {
                            // onPreDraw fires on every frame, so it is removed first to run the
                            // entry slide only once.
                            viewTreeObserver.removeOnPreDrawListener(this);
                        }
                        // false picks the entry variant, which also fades the background in.
                        restorePosition(false);
                        return true;
                    }
                }
                viewTreeObserver.addOnPreDrawListener(new PreDrawListener());
            }
        }
        // Fragments are tagged with their collection id. Each collection keeps one fragment,
        // reused after recreation and on later tag clicks.
        collectionFragment = (CollectionFragment) W().F(currentCollectionId);
        if (collectionFragment == null) {
            collectionFragment = new CollectionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("collection_id", currentCollectionId);
            bundle.putString("poem_id", poemId);
            CollectionFragment fragment = collectionFragment;
            q_2.l(fragment);
            fragment.p0(bundle);
            x fragmentManager = W();
            a_2 transaction = new a_2(fragmentManager);
            int containerId = R.id.fragment_container;
            CollectionFragment fragment2 = collectionFragment;
            q_2.l(fragment2);
            transaction.g(containerId, fragment2, currentCollectionId, 1);
            transaction.c();
        }
        q_2.l(tagsView);
        tagsView.setCollections(collections);
        q_2.l(tagsView);
        tagsView.setCollectionId(currentCollectionId);
        ViewTreeObserver observer2 = tagsView.getViewTreeObserver();
        if (observer2 != null) {
            final class CollectionLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
                @Override
                public final boolean onPreDraw() {
                    q_2.l(tagsView);
                    int height = tagsView.getMeasuredHeight();
                    // The threshold is the tag bar height plus 78 dp. With 78 dp as 234 px and a
                    // 120 px bar, it is 354 px. Until the first pre-draw it stays 0, so any
                    // positive drag counts as past it.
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
        q_2.n(closeView, "findViewById(R.id.iv_collection_close)");
        final class CloseClickListener extends m7.i_2 implements l_2 {
            @Override
            public final Object invoke(final Object o) {
                final View it = (View) o;
                final int defaultValue = CollectionActivity.DEFAULT_VALUE;
                CollectionActivity.this.dismiss();
                return k_2.a;
            }

            public CloseClickListener() {
                super(1);
            }
        }
        ViewExtensionsKt.onClick(closeView, new CloseClickListener());
        q_2.l(rootLayout);
        ViewExtensionsKt.onClick(rootLayout, new RootLayoutClickListener());
    }

    /**
     * true: the panel only slides back to 0 after a drag, and the background is already dim.
     * false: the entry, which also fades transparent to dim. Both take 250 ms.
     */
    public final void restorePosition(boolean isFlingGesture) {
        q_2.l(gestureView);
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
            q_2.l(rootLayout);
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
        // Back runs the closing animation instead of finishing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean isPastThreshold(float offset) {
        // Strictly greater, so an offset equal to the threshold does not dismiss.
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
        int changed = 0;
        String id = null;
        if (collection != null) {
            id = collection.getId();
        }
        if (!q_2.c(currentCollectionId, id)) {
            currentCollectionId = id;
            if (tagsView != null) {
                tagsView.setCollectionId(currentCollectionId);
            }
            changed = 1;
        }

        // Clicking the collection already shown stops here.
        if (changed == 0) {
            return;
        }
        // Reuses the fragment tagged with the new id if it exists. Otherwise it creates one with
        // the same poem id.
        CollectionFragment fragment = (CollectionFragment) W()
                .F(currentCollectionId);
        if (fragment == null) {
            fragment = new CollectionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("collection_id", currentCollectionId);
            bundle.putString("poem_id", poemId);
            fragment.p0(bundle);
            x fragmentManager = W();
            a_2 transaction = new a_2(fragmentManager);
            int containerId = R.id.fragment_container;
            transaction.g(containerId, fragment, currentCollectionId, 1);
            transaction.c();
        }

        if (collectionFragment != null) {
            x fragmentManager = W();
            a_2 transaction = new a_2(fragmentManager);
            CollectionFragment previousFragment = collectionFragment;
            q_2.l(previousFragment);
            transaction.k(previousFragment);
            transaction.c();
        }
        x fragmentManager = W();
        a_2 transaction = new a_2(fragmentManager);
        transaction.m(fragment);
        transaction.c();
        // This becomes the previous fragment for the next switch.
        collectionFragment = fragment;
    }

    /**
     * Slides the panel down by its full height and fades dim to transparent over 250 ms, then
     * finishes. Calls made while it is already closing are ignored.
     */
    public final void dismiss() {
        if (isClosing) {
            return;
        }
        isClosing = true;
        q_2.l(rootLayout);
        ArgbEvaluator argbEvaluator1 = (ArgbEvaluator) argbEvaluator.getValue();
        Object[] colors = new Object[]{getDimColor(), ((Number) transparentColor.getValue()).intValue()};
        ObjectAnimator rootLayoutAnimator = ObjectAnimator.ofObject(
                rootLayout,
                "backgroundColor",
                argbEvaluator1,
                colors
        );
        q_2.l(gestureView);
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
                finish();
                // Cleared after finish, so calls made during the animation stay blocked.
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

    public final class RootLayoutClickListener extends m7.i_2 implements l_2 {

        public RootLayoutClickListener() {
            super(1);
        }

        @Override
        public final Object invoke(final Object o) {
            final View view = (View) o;
            final CollectionActivity activity = CollectionActivity.this;
            final int defaultValue = CollectionActivity.DEFAULT_VALUE;
            activity.dismiss();
            return k_2.a;
        }
    }
}
