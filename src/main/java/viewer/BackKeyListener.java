/*
 * Turns a release of the back key on the viewer's view into a dismiss request on the owning
 * ViewerDialogFragment.
 */
package viewer;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class BackKeyListener implements View.OnKeyListener {
    /**
     * Dialog fragment whose dismissViewer hook runs on back release.
     */
    public final ViewerDialogFragment owner;

    public BackKeyListener(ViewerDialogFragment viewerDialogFragment) {
        this.owner = viewerDialogFragment;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        int flags = ViewerDialogFragment.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        // Dismiss when the back key is released
        boolean handled = keyEvent.getAction() == 1 && keyCode == 4;
        if (handled) {
            this.owner.dismissViewer();
        }
        // The press (action 0) and all other keys return false, so they pass on to normal
        // handling.
        return handled;
    }
}
