/*
 * Wraps a page-switch step so it runs 50 ms later on the main thread. It carries the flip
 * listener, the page layout, an offset, and two boolean holders. PageSwitchTask receives the
 * holder objects themselves, not copies of their values, so whoever created them sees any change
 * made to the flags.
 */
package app.poem.ui;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import tech.quamerel.ipoetry.ui.main.PageViewLayout;

public final class PageLoadRunnable implements Runnable {
    public final PageViewLayout.FlipEndListener owner;
    public final PageViewLayout pageLayout;
    public final float offset;
    /**
     * BooleanRef is a mutable holder shared with the creator, which lets the later task change
     * whether the first page or the next page still needs a request.
     */
    public final BooleanRef needRequestFirstPage;
    public final BooleanRef needRequestNextPage;

    public PageLoadRunnable(PageViewLayout.FlipEndListener flipEndListener, PageViewLayout pageViewLayout, float f, BooleanRef firstPageFlag, BooleanRef nextPageFlag) {
        this.owner = flipEndListener;
        this.pageLayout = pageViewLayout;
        this.offset = f;
        this.needRequestFirstPage = firstPageFlag;
        this.needRequestNextPage = nextPageFlag;
    }

    @Override
    public final void run() {
        PageViewLayout.FlipEndListener flipEndListener = this.owner;
        PageViewLayout pageViewLayout = this.pageLayout;
        float f = this.offset;
        BooleanRef firstPageFlag = this.needRequestFirstPage;
        BooleanRef nextPageFlag = this.needRequestNextPage;
        int i = PageViewLayout.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(pageViewLayout, "this$0");
        Intrinsics.checkNotNullParameter(firstPageFlag, "$needRequestFirstPage");
        Intrinsics.checkNotNullParameter(nextPageFlag, "$needRequestNextPage");
        // A new Handler on the main looper makes the switch run on the UI thread even if this
        // runnable was posted from elsewhere; the 50 ms delay pushes it behind the current frame's
        // work.
        new Handler(Looper.getMainLooper()).postDelayed(new PageSwitchTask(flipEndListener, pageViewLayout, f, firstPageFlag, nextPageFlag), 50L);
    }
}
