/*
 * Finishes a page flip on a PageViewLayout once its animation ends. It first tells the flip-end
 * listener, then reads the two shared boolean refs. It steps the current index by one according to
 * the sign of the drag offset and snaps the three page views back into place. It then rebinds the
 * page beyond the new current one, clears the flipping flag and fires the loading callbacks that
 * the refs ask for.
 */
package app.poem.ui;

import android.view.View;

import kotlin.jvm.internal.Ref.BooleanRef;
import tech.quamerel.ipoetry.ui.main.PageViewLayout;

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
        // Both refs are read after onFlipEnd has run, so anything the listener sets on them is
        // seen here.
        boolean requestFirstPage = firstPageRef.element;
        boolean requestNextPage = nextPageRef.element;
        pageViewLayout.dragOffset = 0.0f;
        // a negative offset means the user flipped to the next page
        boolean movedForward = offset < 0.0f;
        if (movedForward) {
            pageViewLayout.setCurrentIndex(pageViewLayout.mCurrentIndex + 1);
        } else {
            // An offset of exactly 0 leaves the index unchanged, but it still takes the backward
            // branch below, so the previous slot is rebound to current - 1.
            if (offset > 0.0f) {
                pageViewLayout.setCurrentIndex(pageViewLayout.mCurrentIndex - 1);
            }
        }
        // previous page above, current page in place, next page below
        View view = pageViewLayout.previousItemView;
        view.setTranslationY(-pageViewLayout.viewHeight);
        View view2 = pageViewLayout.mCurrentItemView;
        view2.setTranslationY(0.0f);
        View view3 = pageViewLayout.nextItemView;
        view3.setTranslationY(pageViewLayout.viewHeight);
        PoemContainerView currentView = pageViewLayout.mCurrentItemView;
        currentView.setIndex(pageViewLayout.mCurrentIndex);
        PoemContainerView shownView = pageViewLayout.mCurrentItemView;
        // onPoemOpened fires only while the flag is false, and setting it first means a second run
        // on the same shown view skips the callback.
        if (!shownView.needsScrollReset) {
            shownView.needsScrollReset = true;
            PoemContainerView.PoemListener poemListener = shownView.listener;
            if (poemListener != null) {
                poemListener.onPoemOpened(shownView, shownView.getPoemBean());
            }
        }
        // recycle the page left behind and prepare the one on the other side
        PoemContainerView incomingView;
        // Example: flipping forward from index 3 makes 4 current, resets the view now in the
        // previous slot and binds the next slot to 5; backward from 3 gives 2 and binds the
        // previous slot to 1.
        if (movedForward) {
            PoemContainerView outgoingView = pageViewLayout.previousItemView;
            outgoingView.resetScrollIfPending();
            PoemContainerView nextView = pageViewLayout.nextItemView;
            nextView.setIndex(pageViewLayout.mCurrentIndex + 1);
            incomingView = pageViewLayout.nextItemView;
        } else {
            PoemContainerView outgoingView = pageViewLayout.nextItemView;
            outgoingView.resetScrollIfPending();
            PoemContainerView previousView = pageViewLayout.previousItemView;
            previousView.setIndex(pageViewLayout.mCurrentIndex - 1);
            incomingView = pageViewLayout.previousItemView;
        }
        incomingView.notifyIndexChanged();
        // The flipping flag is cleared only after the indices and translations are settled.
        pageViewLayout.flipping = false;
        // The two requests are independent, so both callbacks can fire in one run, start before
        // end.
        if (requestFirstPage) {
            PageViewLayout.ItemListener itemListener = pageViewLayout.listener;
            if (itemListener != null) {
                itemListener.onLoadingStart();
            }
        }
        if (requestNextPage) {
            PageViewLayout.ItemListener itemListener2 = pageViewLayout.listener;
            if (itemListener2 != null) {
                itemListener2.onLoadingEnd();
            }
        }
    }
}
