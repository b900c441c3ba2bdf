package app.common;

import android.view.View;

import app.eventloop.DispatcherSet;
import app.eventloop.builders.Launcher;
import app.eventloop.internal.MainLoader;
import app.eventloop.scheduling.PoolScheduler;
import app.support.StdHelpers;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class ThrottledClickListener implements View.OnClickListener {

    public final Ref.BooleanRef clickable;

    public final Function1 callback;

    @Override
    public void onClick(View view) {
        Ref.BooleanRef isClickable = this.clickable;
        Function1 callback = this.callback;
        Intrinsics.checkNotNullParameter(isClickable, "$isClickable");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        // The flag is cleared before the callback runs. Further taps are dropped until the flag is
        // set true again.
        if (isClickable.element) {
            isClickable.element = false;
            callback.invoke(view);
            // Reads the default dispatcher before launching the reset job on the main dispatcher.
            PoolScheduler defaultDispatcher = DispatcherSet.defaultDispatcher;
            Launcher.launch(StdHelpers.coroutineScope(MainLoader.dispatcher), null, 0, new ReenableClickJob(isClickable, null), 3);
        }
    }

    public ThrottledClickListener(Ref.BooleanRef clickable, Function1 callback) {
        this.clickable = clickable;
        this.callback = callback;
    }

}
