/*
 * Holds one poem page and shows it in one of two child views: a lazily created PoemItemView for
 * template type 0, or a lazily created PromoteView for other types. The container registers itself
 * as both children's scroll and click listener. It forwards click actions to its PoemListener only
 * when one is set, but scroll queries, flings and scroll-settled events require a listener and
 * throw without one. setPoemBean picks which child is visible; applyTypeface and refreshTemplate
 * touch only the template view, and only once it exists.
 */
package app.poem.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import app.collection.TagMoreView;
import app.common.FontManager;
import tech.quamerel.ipoetry.model.CollectionBean;
import tech.quamerel.ipoetry.model.PoemBean;

public final class PoemContainerView extends LinearLayout implements ScrollHost, PoemClickListener {
    private PoemBean poemBean;
    /**
     * Position of this page, reported to the listener by notifyIndexChanged.
     */
    public int index;
    public PoemListener listener;
    public PoemItemView templateView;
    public PromoteView listView;
    /**
     * Cleared when a new poem is set; resetScrollIfPending only scrolls back to the top while it
     * is true.
     */
    public boolean needsScrollReset;

    /**
     * Callbacks through which the page hands user actions and scroll decisions up to its owner.
     */
    public interface PoemListener {
        boolean canScrollDown();
        boolean canScrollUp();
        boolean onFling(float velocityY, boolean fromList, boolean isTemplate);
        void onIndexChanged(PoemContainerView poemContainerView, int i);
        void onPoemAddToCollection(PoemBean poemBean, CollectionBean collectionBean);
        void onPoemOpened(PoemContainerView poemContainerView, PoemBean poemBean);
        void onPoemCollapse();
        void onPoemComment(PoemBean poemBean);
        void onPoemCopy(PoemBean poemBean);
        void onPoemLike(PoemBean poemBean);
        void onPoemShare(PoemBean poemBean);
        void onScrollSettled();
    }

    public PoemContainerView(Context context) {
        super(context, null, 0);
    }

    /**
     * Creates the template view on first use, wires this container as its scroll and click
     * listener, and adds it filling the container (-1 is MATCH_PARENT); later calls return the
     * same view, so repeated calls never add a second child.
     */
    public final PoemItemView ensureTemplateView() {
        PoemItemView poemItemView = this.templateView;
        if (poemItemView == null) {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            PoemItemView poemItemView2 = new PoemItemView(context);
            this.templateView = poemItemView2;
            poemItemView2.setScrollListener(this);
            PoemItemView poemItemView3 = this.templateView;
            Intrinsics.checkNotNull(poemItemView3);
            poemItemView3.setPoemClickListener(this);
            PoemItemView poemItemView4 = this.templateView;
            Intrinsics.checkNotNull(poemItemView4);
            // The view is added before its layout params are set; setLayoutParams then swaps in
            // the full-size params.
            addView(poemItemView4);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
            PoemItemView poemItemView5 = this.templateView;
            Intrinsics.checkNotNull(poemItemView5);
            poemItemView5.setLayoutParams(layoutParams);
        }
        PoemItemView poemItemView6 = this.templateView;
        Intrinsics.checkNotNull(poemItemView6);
        return poemItemView6;
    }

    /**
     * Does nothing when no listener is set.
     */
    public final void notifyIndexChanged() {
        PoemListener poemListener = this.listener;
        if (poemListener != null) {
            poemListener.onIndexChanged(this, this.index);
        }
    }

    @Override
    public final void onPoemShare(PoemBean poem) {
        PoemListener poemListener = this.listener;
        if (poemListener != null) {
            poemListener.onPoemShare(poem);
        }
    }

    @Override
    public final void onPoemCollapse() {
        PoemListener poemListener = this.listener;
        if (poemListener != null) {
            poemListener.onPoemCollapse();
        }
    }

    @Override
    public final void onPoemLike(PoemBean poem) {
        PoemListener poemListener = this.listener;
        if (poemListener != null) {
            poemListener.onPoemLike(poem);
        }
    }

    @Override
    public final void onPoemComment(PoemBean poem) {
        PoemListener poemListener = this.listener;
        if (poemListener != null) {
            poemListener.onPoemComment(poem);
        }
    }

    @Override
    public final void onPoemCopy(PoemBean poem) {
        PoemListener poemListener = this.listener;
        if (poemListener != null) {
            poemListener.onPoemCopy(poem);
        }
    }

    @Override
    public final void onPoemAddToCollection(PoemBean poem, CollectionBean collection) {
        PoemListener poemListener = this.listener;
        if (poemListener != null) {
            poemListener.onPoemAddToCollection(poem, collection);
        }
    }

    @Override
    public final void onScrollSettled() {
        // Unlike the click forwarders, this and the scroll methods below throw if no listener has
        // been set, so setDataListener must run before any scrolling.
        PoemListener poemListener = this.listener;
        Intrinsics.checkNotNull(poemListener);
        poemListener.onScrollSettled();
    }

    @Override
    public final float getTranslationOffset() {
        // The container's own vertical translation is reported as the scroll host's offset.
        return getTranslationY();
    }

    @Override
    public final boolean canScrollUp() {
        PoemListener poemListener = this.listener;
        Intrinsics.checkNotNull(poemListener);
        return poemListener.canScrollUp();
    }

    @Override
    public final boolean canScrollDown() {
        PoemListener poemListener = this.listener;
        Intrinsics.checkNotNull(poemListener);
        return poemListener.canScrollDown();
    }

    @Override
    public final boolean onFling(float velocityY, boolean fromList, boolean isTemplate) {
        PoemListener poemListener = this.listener;
        Intrinsics.checkNotNull(poemListener);
        return poemListener.onFling(velocityY, fromList, isTemplate);
    }

    /**
     * Does nothing until the template view exists; after that the template's collection view must
     * be non-null or requireNonNull throws.
     */
    public final void applyTypeface() {
        PoemItemView poemItemView = this.templateView;
        if (poemItemView != null) {
            poemItemView.applyTypeface();
            ViewGroup viewGroup = poemItemView.collectionView;
            Objects.requireNonNull(viewGroup);
            Typeface typeface = FontManager.Companion.getInstance().getTypeface();
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                // TextView children take the shared font directly; TagMoreView children only have
                // their inner moreText updated.
                if (childAt instanceof TextView) {
                    ((TextView) childAt).setTypeface(typeface);
                } else if (childAt instanceof TagMoreView) {
                    ((TagMoreView) childAt).moreText.setTypeface(FontManager.Companion.getInstance().getTypeface());
                }
            }
        }
    }

    /**
     * Refreshes only the template view's text sizes; the list view is left alone.
     */
    public final void refreshTemplate() {
        PoemItemView poemItemView = this.templateView;
        if (poemItemView != null) {
            poemItemView.updateTextSizes();
        }
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final PoemBean getPoemBean() {
        return this.poemBean;
    }

    public final PoemListener getDataListener() {
        return this.listener;
    }

    /**
     * Rejects null, so the non-null checks in the scroll forwarders can only fail before this is
     * first called.
     */
    public final void setDataListener(PoemListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    public final void setInDetail(boolean z) {
    }

    /**
     * Runs at most once per pending flag; the template is scrolled to the top only while it is
     * visible (0 is View.VISIBLE).
     */
    public final void resetScrollIfPending() {
        if (this.needsScrollReset) {
            this.needsScrollReset = false;
            PoemItemView poemItemView = this.templateView;
            if (poemItemView != null && poemItemView.getVisibility() == 0) {
                poemItemView.scrollView.scrollTo(0, 0);
            }
            View view = this.listView;
            if (view != null) {
                view.getVisibility();
            }
        }
    }

    /**
     * When the bean equals the current one, views are not rebuilt; only the visible template's
     * handle view is refreshed from its own bean. When it differs, the new bean is stored and the
     * pending scroll reset is cleared. Example: tmplType 0 shows the template and hides the list;
     * tmplType 2 shows the list and hides the template.
     */
    public final void setPoemBean(PoemBean poemBean) {
        Intrinsics.checkNotNullParameter(poemBean, "poemBean");
        if (!Intrinsics.areEqual(this.poemBean, poemBean)) {
            this.poemBean = poemBean;
            this.needsScrollReset = false;
            if (Intrinsics.areEqual(poemBean.getSponsor(), Boolean.TRUE)) {
                // Sponsored poems are stored but leave both child views as they were.
                return;
            }
            // template type 0 is shown by the template view, anything else by the list view
            if (this.poemBean == null || this.poemBean.getTmplType() != 0) {
                if (this.listView == null) {
                    Context context = getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    PromoteView promoteView = new PromoteView(context);
                    this.listView = promoteView;
                    promoteView.setScrollListener(this);
                    PromoteView promoteView2 = this.listView;
                    Intrinsics.checkNotNull(promoteView2);
                    promoteView2.setPoemClickListener(this);
                    PromoteView promoteView3 = this.listView;
                    Intrinsics.checkNotNull(promoteView3);
                    addView(promoteView3);
                    // Full-size params (-1 is MATCH_PARENT) so the list view fills the container
                    // like the template view.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                    View view = this.listView;
                    Intrinsics.checkNotNull(view);
                    view.setLayoutParams(layoutParams);
                }
                View view2 = this.listView;
                Intrinsics.checkNotNull(view2);
                view2.setVisibility(0);
                PoemItemView poemItemView = this.templateView;
                if (poemItemView != null) {
                    poemItemView.setVisibility(8);
                    return;
                }
                return;
            }
            // Calls ensureTemplateView twice; both return the same instance, so no second view is
            // added.
            ensureTemplateView().setVisibility(0);
            PoemItemView ensureTemplateView = ensureTemplateView();
            PoemBean poemBean3 = this.poemBean;
            Intrinsics.checkNotNull(poemBean3);
            ensureTemplateView.setPoemBean(poemBean3);
            View view3 = this.listView;
            if (view3 != null) {
                view3.setVisibility(8);
            }
        } else {
            PoemItemView poemItemView2 = this.templateView;
            if (poemItemView2 != null && poemItemView2.getVisibility() == 0) {
                PoemItemView poemItemView3 = this.templateView;
                if (poemItemView3 != null) {
                    poemItemView3.handleView.setPoemBean(poemItemView3.poemBean);
                }
            }
        }
    }
}
