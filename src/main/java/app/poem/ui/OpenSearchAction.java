/*
 * Opens the search screen from the main activity through the search launcher, passing false.
 */
package app.poem.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import tech.quamerel.ipoetry.ui.main.MainActivity;
import tech.quamerel.ipoetry.ui.search.SearchActivity;

public final class OpenSearchAction extends Lambda implements Function1 {
    public final MainActivity activity;

    public OpenSearchAction(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object it) {
        SearchActivity.launcher.start(this.activity, false);
        return Unit.INSTANCE;
    }
}
