/*
 * Wraps one of two deferred actions in a Runnable, chosen by the constructor used. Kind 0 hands
 * the static Responses.response and the ConsumeParams purchase token to a PurchaseRetryAction;
 * kind 1 delivers a Task to the OnCompleteListener stored in a CallbackHolder. The fields first
 * and second change type with kind, so run casts them by kind.
 */
package app.dispatch;

import app.completion.CallbackHolder;
import app.navigation.PurchaseRetryAction;

import com.android.billingclient.api.ConsumeParams;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DispatchRunnable implements Runnable {

    // Selects which pair of objects this runnable works on (set by the constructor used)
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void run() {
        // Any kind other than 0 takes the callback path.
        switch (kind) {
            case 0:
                PurchaseRetryAction first = (PurchaseRetryAction) this.first;
                ConsumeParams second = (ConsumeParams) this.second;
                // The response comes from the static Responses.response, not from the
                // ConsumeParams.
                first.handleResult(Responses.response, second.getPurchaseToken());
                break;
            default:
                // onComplete runs while the holder's lock is held, so other code locking on it
                // waits until the callback returns.
                synchronized(((CallbackHolder) this.second).lock) {
                    OnCompleteListener callback = ((CallbackHolder) this.second).callback;
                    // If no callback is set, the task is dropped without notice.
                    if (callback != null) {
                        callback.onComplete((Task) this.first);
                    }
                    return;
                }
        }
    }

    public DispatchRunnable(CallbackHolder owner, Task result) {
        this.kind = 1;
        this.first = result;
        this.second = owner;
    }

    public DispatchRunnable(PurchaseRetryAction owner, ConsumeParams result) {
        this.kind = 0;
        this.first = owner;
        this.second = result;
    }
}
