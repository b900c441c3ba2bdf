package schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import rx.core.Scheduler;

/**
 * A worker running its tasks on its own single-thread executor (RxJava's NewThreadWorker).
 * Disposing it stops the executor at once; Scheduler only shuts it down gently from the worker's
 * own thread.
 */
public class ScheduledDirectTask extends Scheduler.Worker2 {
    public final ScheduledExecutorService executor;
    public volatile boolean disposed;

    public ScheduledDirectTask(ThreadFactory threadFactory) {
        this.executor = Executors.newScheduledThreadPool(1, threadFactory);
    }

    @Override
    public Disposable schedule(Runnable run, TimeUnit unit) {
        if (this.disposed) {
            return Disposables.disposed();
        }
        return Disposables.fromFuture(this.executor.submit(run));
    }

    @Override
    public void dispose() {
        if (!this.disposed) {
            this.disposed = true;
            this.executor.shutdownNow();
        }
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }
}
