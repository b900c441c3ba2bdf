package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The executors TaskExecutor hands its work to (AndroidX's DefaultTaskExecutor): a pool of four
 * disk threads and a main-thread handler, created on first use under lock.
 */
public class TaskDelegate {
    public final Object lock = new Object();

    public final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        private final AtomicInteger threadId = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            t.setName("arch_disk_io_" + this.threadId.getAndIncrement());
            return t;
        }
    });

    public volatile Handler mainHandler;

    /**
     * A handler whose messages are not held back by sync barriers.
     */
    public static Handler createHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
