/*
 * Process-wide singleton that routes work to a TaskDelegate. getInstance creates it lazily with
 * double-checked locking on a volatile field. postToMainThread posts to a main-looper handler that
 * the delegate creates on first use, and diskIOExecutor forwards to the delegate's executor.
 * delegate starts out as defaultDelegate, and isMainThread, postToMainThread and diskIOExecutor
 * all read it at call time.
 */
package app.task;

import android.os.Looper;

import java.util.Objects;
import java.util.concurrent.Executor;

import rx.core.Platform;

public final class TaskExecutor extends Platform {

    public TaskDelegate defaultDelegate;
    public TaskDelegate delegate;

    public static volatile TaskExecutor instance;

    public static TaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }

        return instance;
    }

    public final boolean isMainThread() {
        TaskDelegate delegate = this.delegate;
        // A null delegate throws here, even though the check below does not use it.
        Objects.requireNonNull(delegate);

        // True only on the thread that owns the main looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void postToMainThread(Runnable runnable) {
        TaskDelegate delegate = this.delegate;
        // Lazily create the main-thread handler with double-checked locking
        if (delegate.mainHandler == null) {
            synchronized (delegate.lock) {
                if (delegate.mainHandler == null) {
                    delegate.mainHandler = TaskDelegate.createHandler(Looper.getMainLooper());
                }
            }
        }

        // Runs asynchronously on the main thread, even when called from the main thread.
        delegate.mainHandler.post(runnable);
    }

    public TaskExecutor() {
        TaskDelegate taskDelegate = defaultDelegate = new TaskDelegate();

        delegate = taskDelegate;
    }

    public final static Executor diskIOExecutor = new Executor() {
        @Override
        public final void execute(Runnable runnable) {
            // Looks up the singleton and its current delegate for each task, so a replaced
            // delegate takes effect for later tasks.
            TaskExecutor.getInstance().delegate.executor.execute(runnable);
        }
    };
}
