package rx.core;

import disposables.BaseQueue;

import java.util.concurrent.TimeUnit;

import schedulers.ScheduledDirectTask;

/**
 * A Scheduler is an object that schedules units of work.
 */
public abstract class Scheduler {

    /**
     * Creates and returns a {@link Worker2} to use to schedule {@link Runnable} pieces
     * of work.
     *
     * @return the instance of the Worker2
     */
    public abstract Worker2 createWorker();

    /**
     * Schedules the given task on a new worker right away.
     *
     * @param run the Runnable instance to schedule
     * @return the BaseQueue instance that can be disposed to cancel the execution of this task
     */
    public BaseQueue scheduleNow(Runnable run) {

        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
        return scheduleWorker(run);
    }

    public BaseQueue scheduleWorker(Runnable run) {

        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
        // Each call creates a fresh worker, and the returned wrapper disposes it after the task
        // runs, so a worker is never reused across calls.
        final Worker2 w = createWorker();

        ScheduledRunnable2 task = new ScheduledRunnable2(run, w);

        w.schedule(task, timeUnit);

        // The wrapper is both the scheduled runnable and the handle; disposing it disposes the
        // worker.
        return task;
    }


    /**
     * An asynchronous boundary that runs the tasks submitted to it and can be disposed
     * as a whole.
     */
    public abstract static class Worker2 implements BaseQueue {

        /**
         * Schedules the given task on this worker right now.
         *
         * @param run the task to execute
         * @return the BaseQueue instance to be used to cancel this pending task
         */
        public BaseQueue scheduleNow(Runnable run) {

            TimeUnit timeUnit = TimeUnit.NANOSECONDS;
            return schedule(run, timeUnit);
        }

        /**
         * Schedules the given task on this worker.
         * @param run the task to execute
         * @param unit the unit of time
         * @return the BaseQueue instance to be used to cancel this pending task
         */
        public abstract BaseQueue schedule(Runnable run, TimeUnit unit);

        /**
         * Returns the current time in milliseconds.
         * @return the 'current' time
         */
        public final long now() {

            TimeUnit timeUnit = TimeUnit.MILLISECONDS;

            long now = System.currentTimeMillis();

            // Converting to the same unit returns the value unchanged, so this is wall-clock
            // milliseconds.
            return timeUnit.convert(now, timeUnit);
        }
    }

    /**
     * Runs a task on a worker and disposes the worker once the task is done.
     */
    public static final class ScheduledRunnable2 implements BaseQueue, Runnable {

        public final Runnable task;
        public final Worker2 worker;
        /**
         * Non-null only while run() executes; dispose() compares it to the calling thread to tell
         * a dispose from inside the task.
         */
        public Thread runner;

        public ScheduledRunnable2(Runnable task, Worker2 worker) {
            this.task = task;
            this.worker = worker;
        }

        @Override
        public void run() {
            // Recorded before the task runs, so a dispose from within the task, and the one in
            // finally, take the same-thread path.
            runner = Thread.currentThread();
            try {
                task.run();
            } finally {
                // Runs even if the task throws, so the worker is always released; runner is
                // cleared afterwards so later disposes take the general path.
                dispose();
                runner = null;
            }
        }

        @Override
        public void dispose() {
            // On its own thread a direct-task worker only shuts its executor down once.
            if (runner == Thread.currentThread()) {
                Worker2 worker = this.worker;
                if (worker instanceof ScheduledDirectTask) {
                    ScheduledDirectTask directTask = (ScheduledDirectTask) worker;
                    if (!directTask.disposed) {
                        directTask.disposed = true;
                        directTask.executor.shutdown();
                    }
                    // Skips worker.dispose(), so a direct-task worker disposed on its own thread
                    // only has its executor shut down.
                    return;
                }
            }
            // Reached from any other thread, or for any worker that is not a direct task.
            this.worker.dispose();
        }
    }

    static {
        // Reads the drift tolerance property; the result is not kept.
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
    }
}
