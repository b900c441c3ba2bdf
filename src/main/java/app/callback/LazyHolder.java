package app.callback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds one shared statement per subclass SQL. At most one caller owns it at a time, and release()
 * hands it back.
 */
public abstract class LazyHolder {
    public final a0_2 database;
    public volatile a1.f_2 cached;
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public LazyHolder(a0_2 database) {
        this.database = database;
    }

    /**
     * Creates a new statement.
     *
     * @return A new statement that is not shared.
     */
    public final a1.f_2 assertNotSuspendingTransaction() {
        final String query = beginTransaction();
        database.a();
        database.b();
        final a1.a_2 connection = database.c.Y();
        return connection.C(query);
    }

    /**
     * Returns the SQL of the statement.
     */
    public abstract String beginTransaction();

    /**
     * Returns the shared statement if it is free, otherwise a new one that is not shared.
     *
     * @return A statement ready to be bound and executed.
     */
    public final a1.f_2 assertNotMainThread() {
        database.a();
        // Only the caller that flips the flag from false to true gets the shared statement.
        // Concurrent callers get a fresh, unshared one until release() resets the flag.
        if (initialized.compareAndSet(false, true)) {
            if (cached == null) {
                cached = assertNotSuspendingTransaction();
            }
            return cached;
        } else {
            return assertNotSuspendingTransaction();
        }
    }

    /**
     * Frees the shared statement if the given statement is it.
     *
     * @param statement The statement that was obtained by {@link #assertNotMainThread}.
     */
    public final void release(a1.f_2 statement) {
        // Releasing a fresh statement is a no-op. Only the shared one resets the flag.
        if (statement == cached) {
            initialized.set(false);
        }
    }
}
