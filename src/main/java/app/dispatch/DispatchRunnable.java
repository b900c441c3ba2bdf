package app.dispatch;

import app.completion.Callback;
import app.completion.CallbackHolder;
import app.completion.TaskResult;
import app.navigation.PurchaseRetryAction;

/**
 * kind picks the work. With 0, a billing result goes to a PurchaseRetryAction. With 1, a
 * TaskResult goes to a CallbackHolder's callback.
 */
public final class DispatchRunnable implements Runnable {

    // Selects which pair of objects this runnable works on (set by the constructor used)
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PurchaseRetryAction first = (PurchaseRetryAction) this.first;
                BillingManager second = (BillingManager) this.second;
                // The response comes from the static Responses.response, not from the
                // BillingManager.
                first.handleResult(Responses.response, second.value);
                break;
            default:
                // The callback runs while the holder's lock is held. A null callback drops the
                // result silently, and the return still releases the lock.
                synchronized(((CallbackHolder) this.second).lock) {
                    Callback callback = ((CallbackHolder) this.second).callback;
                    if (callback != null) {
                        callback.onComplete((TaskResult) this.first);
                    }
                    return;
                }
        }
    }

    public DispatchRunnable(CallbackHolder owner, TaskResult result) {
        this.kind = 1;
        this.first = result;
        this.second = owner;
    }

    public DispatchRunnable(PurchaseRetryAction owner, BillingManager result) {
        this.kind = 0;
        this.first = owner;
        this.second = result;
    }
}
