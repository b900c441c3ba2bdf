package app.poem.ui;

import android.view.View;

import core.UnitInstance;
import rx.function.OneArgFunction;
import runtime.LambdaBase;
import tech.quamerel.ipoetry.ui.main.MainActivity;

/**
 * Hides the empty view and the skeleton, then fetches poems again, passing true.
 */
public final class HideHintAction extends LambdaBase implements OneArgFunction {
    public final MainActivity activity;

    public HideHintAction(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object it) {
        View view = this.activity.emptyContainer;
        if (view != null) {
            // 8 is View.GONE.
            view.setVisibility(8);
        }
        this.activity.getSkeleton().hide();
        this.activity.fetchPoems(true);
        return UnitInstance.INSTANCE;
    }
}
