package app.poem.ui;

import android.view.View;

import app.internal.BooleanRef;
import tech.quamerel.ipoetry.ui.main.PageViewLayout;

/**
 * Runs once a page flip animation ends. It commits the index change, resets the three page views
 * and then notifies listeners. The flag refs are read when this runs, so changes made to them
 * during the animation still count.
 */
public final class PageSwitchTask implements Runnable {
    public final BooleanRef firstPageRequest;
    public final PageViewLayout layout;
    public final PageViewLayout.FlipEndListener listener;
    public final float offsetY;
    public final BooleanRef nextPageRequest;

    public PageSwitchTask(PageViewLayout.FlipEndListener listener, PageViewLayout pageViewLayout, float offsetY, BooleanRef firstPageRequest, BooleanRef nextPageRequest) {
        this.listener = listener;
        this.layout = pageViewLayout;
        this.offsetY = offsetY;
        this.firstPageRequest = firstPageRequest;
        this.nextPageRequest = nextPageRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PageViewLayout.FlipEndListener flipEndListener = this.listener;
        PageViewLayout pageViewLayout = this.layout;
        float offset = this.offsetY;
        BooleanRef firstPageRef = this.firstPageRequest;
        BooleanRef nextPageRef = this.nextPageRequest;
        if (flipEndListener != null) {
            flipEndListener.onFlipEnd();
        }
        // Read after onFlipEnd returns, so a flag the listener sets there is honoured.
        boolean requestFirstPage = firstPageRef.element;
        boolean requestNextPage = nextPageRef.element;
        pageViewLayout.dragOffset = 0.0f;
        // a negative offset means the user flipped to the next page
        boolean movedForward = offset < 0.0f;
        // A zero offset leaves the index as it is and only resets the views.
        if (movedForward) {
            pageViewLayout.setCurrentIndex(pageViewLayout.currentIndex + 1);
        } else {
            if (offset > 0.0f) {
                pageViewLayout.setCurrentIndex(pageViewLayout.currentIndex - 1);
            }
        }
        // previous page above, current page in place, next page below
        View view = pageViewLayout.previousView;
        view.setTranslationY(-pageViewLayout.pageHeight);
        View view2 = pageViewLayout.currentView;
        view2.setTranslationY(0.0f);
        View view3 = pageViewLayout.nextView;
        view3.setTranslationY(pageViewLayout.pageHeight);
        // The current view is re-indexed after the index moves, so it shows the new page.
        PoemContainerView currentView = pageViewLayout.currentView;
        currentView.setIndex(pageViewLayout.currentIndex);
        PoemContainerView shownView = pageViewLayout.currentView;
        // onPoemBound fires only while the view's bound flag is false, so it fires at most once
        // until something clears the flag.
        if (!shownView.bound) {
            shownView.bound = true;
            PoemContainerView.PoemListener poemListener = shownView.poemListener;
            if (poemListener != null) {
                poemListener.onPoemBound(shownView, shownView.item);
            }
        }
        // recycle the page left behind and prepare the one on the other side
        PoemContainerView incomingView;
        // A zero offset also takes the else branch: the next view is recycled and the previous
        // view is re-indexed.
        if (movedForward) {
            PoemContainerView outgoingView = pageViewLayout.previousView;
            outgoingView.recycle();
            PoemContainerView nextView = pageViewLayout.nextView;
            nextView.setIndex(pageViewLayout.currentIndex + 1);
            incomingView = pageViewLayout.nextView;
        } else {
            PoemContainerView outgoingView = pageViewLayout.nextView;
            outgoingView.recycle();
            PoemContainerView previousView = pageViewLayout.previousView;
            previousView.setIndex(pageViewLayout.currentIndex - 1);
            incomingView = pageViewLayout.previousView;
        }
        incomingView.prepare();
        // Cleared before the request callbacks, so listeners see the layout as no longer flipping.
        pageViewLayout.flipping = false;
        if (requestFirstPage) {
            PageViewLayout.ItemListener itemListener = pageViewLayout.itemListener;
            if (itemListener != null) {
                itemListener.onRequestFirstPage();
            }
        }
        if (requestNextPage) {
            PageViewLayout.ItemListener itemListener2 = pageViewLayout.itemListener;
            if (itemListener2 != null) {
                itemListener2.onRequestNextPage();
            }
        }
    }
}
