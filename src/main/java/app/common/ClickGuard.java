/*
 * Holds a context, a clickable flag and the ResetFlagTask whose run sets that flag to false.
 */
package app.common;

import android.content.Context;

import app.thread.Checks;

public final class ClickGuard {

    public final Context context;
    public boolean clickable;
    public ResetFlagTask timerTask;

    public ClickGuard(Context context) {
        Checks.checkNotNullParameter(context, "context");
        this.context = context;
    }
}
