/*
 * A click listener that runs its callback only while a shared flag is true. The first click clears
 * the flag, calls the callback with the view, and launches ReenableClickJob on the main dispatcher
 * with the same flag. Clicks that arrive while the flag is false are ignored.
 */
package app.common;

import android.view.View;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class ThrottledClickListener implements View.OnClickListener {

    /**
     * A Ref holder instead of a plain boolean field, so the launched job and any other listener
     * given the same ref read and change one value.
     */
    public final Ref.BooleanRef clickable;

    public final Function1 callback;

    @Override
    public void onClick(View view) {
        Ref.BooleanRef isClickable = this.clickable;
        Function1 callback = this.callback;
        Intrinsics.checkNotNullParameter(isClickable, "$isClickable");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        if (isClickable.element) {
            // The flag is cleared before the callback runs, so a click triggered inside the
            // callback is already ignored.
            isClickable.element = false;
            callback.invoke(view);
            // Reads the default dispatcher before launching the reset job on the main dispatcher.
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReenableClickJob(isClickable, null));
        }
    }

    public ThrottledClickListener(Ref.BooleanRef clickable, Function1 callback) {
        this.clickable = clickable;
        this.callback = callback;
    }

}
