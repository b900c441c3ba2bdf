/*
 * Deferred task that calls showKeyboard() on a code input field of an activity held only weakly. A
 * kind of 0 targets CodeActivity.inputView, and any other kind targets
 * Unregister1Activity.codeInput. If the activity has been collected or the field is null, nothing
 * happens.
 */
package ui.auth.callbacks;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import tech.quamerel.ipoetry.ui.auth.CodeActivity;
import tech.quamerel.ipoetry.ui.auth.CodeInputView;
import tech.quamerel.ipoetry.ui.auth.Unregister1Activity;

public final class ClearInputRunnable implements Runnable {
    public final int kind;
    /**
     * Being weak, this reference does not keep a closed activity in memory. Its referent must be
     * the activity type that kind selects, or the cast fails.
     */
    public final WeakReference weakSelf;

    public ClearInputRunnable(WeakReference weakReference, int kind) {
        this.kind = kind;
        this.weakSelf = weakReference;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                WeakReference reference = this.weakSelf;
                Intrinsics.checkNotNullParameter(reference, "$weakSelf");
                CodeActivity codeActivity = (CodeActivity) reference.get();
                if (codeActivity != null) {
                    CodeInputView inputView = codeActivity.inputView;
                    if (inputView != null) {
                        inputView.showKeyboard();
                    }
                }

                return;
            }
            default: {
                WeakReference reference = this.weakSelf;
                Intrinsics.checkNotNullParameter(reference, "$weakSelf");
                Unregister1Activity unregisterActivity = (Unregister1Activity) reference.get();
                if (unregisterActivity != null) {
                    CodeInputView inputView = unregisterActivity.codeInput;
                    if (inputView != null) {
                        inputView.showKeyboard();
                    }
                }
                return;
            }
        }

    }
}
