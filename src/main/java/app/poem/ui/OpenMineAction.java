/*
 * Opens the "mine" screen from the main activity with no transition animation.
 */
package app.poem.ui;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import tech.quamerel.ipoetry.ui.main.MainActivity;
import tech.quamerel.ipoetry.ui.mine.MineActivity;

public final class OpenMineAction extends Lambda implements Function1 {
    public final MainActivity activity;

    public OpenMineAction(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object it) {
        MineActivity.Companion companion = MineActivity.INSTANCE;
        MainActivity mainActivity = this.activity;
        Intent intent = new Intent(mainActivity, MineActivity.class);
        if (mainActivity != null) {
            mainActivity.startActivity(intent);
        }
        if (mainActivity != null) {
            // Zero for both enter and exit resources turns off the window transition animation.
            mainActivity.overridePendingTransition(0, 0);
        }
        return Unit.INSTANCE;
    }
}
