package app.callback;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Holds one shared statement per subclass SQL. At most one caller owns it at a time, and release()
 * hands it back.
 */
public abstract class LazyHolder {
    public final RoomDatabase database;
    public volatile SupportSQLiteStatement cached;
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public LazyHolder(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Creates a new statement.
     *
     * @return A new statement that is not shared.
     */
    public final SupportSQLiteStatement assertNotSuspendingTransaction() {
        final String query = beginTransaction();
        database.assertNotMainThread();
        database.assertNotSuspendingTransaction();
        final SupportSQLiteDatabase connection = database.getOpenHelper().getWritableDatabase();
        return connection.compileStatement(query);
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
    public final SupportSQLiteStatement assertNotMainThread() {
        database.assertNotMainThread();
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
    public final void release(SupportSQLiteStatement statement) {
        // Releasing a fresh statement is a no-op. Only the shared one resets the flag.
        if (statement == cached) {
            initialized.set(false);
        }
    }
}
