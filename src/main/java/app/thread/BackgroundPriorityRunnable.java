/*
 * Runs the wrapped task at Android's background priority by lowering the calling thread first.
 */
package app.thread;

import android.os.Process;

public final class BackgroundPriorityRunnable implements Runnable {
    public final Runnable delegate;

    public BackgroundPriorityRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        // The code never restores the old priority, so the thread stays lowered after run returns.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        delegate.run();
    }

}
