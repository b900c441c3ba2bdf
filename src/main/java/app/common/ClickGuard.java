package app.common;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a clickable flag plus the timer task that clears it.
 */
public final class ClickGuard {

    public final Context context;
    public boolean clickable;
    public ResetFlagTask timerTask;

    public ClickGuard(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }
}
