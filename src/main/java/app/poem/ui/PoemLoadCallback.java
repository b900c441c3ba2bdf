/*
 * Handles a single poem loaded for the main screen. On success it replaces the activity's poem
 * list with that one poem, resets the pager to the first page, inflates the content, and then
 * hands the list to the page view. On error it asks the activity to show its empty view.
 */
package app.poem.ui;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import app.network.ApiException;
import app.network.ResultCallback;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.ui.main.MainActivity;
import tech.quamerel.ipoetry.ui.main.PageViewLayout;

public final class PoemLoadCallback implements ResultCallback {
    public final MainActivity activity;

    public PoemLoadCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onNext(Object object) {
        PoemBean any = (PoemBean) object;
        Intrinsics.checkNotNullParameter(any, "any");
        ArrayList<PoemBean> arrayList = this.activity.poems;
        if (arrayList != null) {
            // Clearing first leaves exactly one poem in the list, so index 0 set below points at
            // it.
            arrayList.clear();
        }
        ArrayList<PoemBean> arrayList2 = this.activity.poems;
        if (arrayList2 != null) {
            arrayList2.add(any);
        }
        PageViewLayout pageViewLayout = this.activity.pageView;
        if (pageViewLayout != null) {
            pageViewLayout.setCurrentIndex(0);
        }
        // Must run before setItems: checkNotNull below throws if the page view still does not
        // exist afterwards.
        this.activity.inflateContent();
        PageViewLayout pageViewLayout2 = this.activity.pageView;
        Intrinsics.checkNotNull(pageViewLayout2);
        pageViewLayout2.setItems(this.activity.poems);
    }

    @Override
    public final void onError(ApiException e) {
        // Passes true so the activity shows its empty state after the failed load.
        MainActivity.updateEmptyView(this.activity, true);
    }
}
