/*
 * Runs when the empty-state hint is dismissed: it hides the empty container and the skeleton, then
 * asks the main activity to fetch poems again, passing true. The argument is ignored.
 */
package app.poem.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import tech.quamerel.ipoetry.ui.main.MainActivity;

public final class HideHintAction extends Lambda implements Function1 {
    public final MainActivity activity;

    public HideHintAction(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object it) {
        View view = this.activity.emptyContainer;
        if (view != null) {
            // 8 is View.GONE, so the container also stops taking layout space.
            view.setVisibility(8);
        }
        this.activity.getSkeleton().hide();
        this.activity.fetchPoems(true);
        return Unit.INSTANCE;
    }
}
