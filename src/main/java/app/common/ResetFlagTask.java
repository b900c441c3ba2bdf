/*
 * A TimerTask that sets the owning ClickGuard's clickable flag to false when its timer fires.
 */
package app.common;

import java.util.TimerTask;

public final class ResetFlagTask extends TimerTask {

    public ResetFlagTask(ClickGuard guard) {
        super();
        this.owner = guard;
    }

    @Override
    public void run() {
        owner.clickable = false;
    }

    public final ClickGuard owner;
}
