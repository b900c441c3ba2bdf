/*
 * Disposable that runs a given Runnable at most once, on the first dispose, holding it in the
 * AtomicReference it extends. A null reference means disposed.
 */
package disposables;

import java.util.concurrent.atomic.AtomicReference;

public final class RunnableDisposable extends AtomicReference<Runnable> implements BaseQueue {

    public RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    public void dispose() {
        // The plain get skips the atomic write once disposed. getAndSet then hands the Runnable to
        // exactly one of several concurrent callers.
        if (get() != null) {
            Runnable r = getAndSet(null);
            if (r != null) {
                r.run();
            }
        }
    }

    @Override
    public String toString() {
        return "RunnableDisposable(disposed=" + (get() == null) + ", " + get() + ")";
    }
}
