package app.completion;

import com.google.android.gms.tasks.OnCompleteListener;

/**
 * Holds the completion listener of a Task (the Tasks library's internal listener holder); the
 * listener is called under lock, and a null one drops the result.
 */
public final class CallbackHolder {
    public final Object lock = new Object();
    public OnCompleteListener callback;

    public CallbackHolder(OnCompleteListener callback) {
        this.callback = callback;
    }
}
