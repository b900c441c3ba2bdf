/*
 * Wraps a `SupportSQLiteOpenHelper` and exposes it through `DelegateProvider`. The WAL setting and
 * the database name go straight to `delegate`, while `close` goes to the separate `connection`
 * object instead. The nested `QueryArgs` carries SQL text and its bind values, which
 * `MultiTaskFunction` kind 0 compiles and binds.
 */
package app.callback;

import java.util.ArrayList;
import java.util.Objects;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class DelegatingOpenHelper implements SupportSQLiteOpenHelper, DelegateProvider {
    /**
     * Must be assigned before `getDelegate` is used or a forwarding method is called. The
     * forwarding methods dereference it without a null check.
     */
    public SupportSQLiteOpenHelper delegate;
    public StatementImpl connection;

    @Override
    public SupportSQLiteOpenHelper getDelegate() {
        return delegate;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public void close() {
        // Closing goes through `connection`, not `delegate`, so `connection` must be set before
        // `close` is called.
        connection.close();
    }

    // Always fails with a NullPointerException.
    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        Objects.requireNonNull(connection);
        throw null;
    }

    public static abstract class StatementImpl implements SupportSQLiteDatabase {

        @Override
        public final void close() {
            throw null;
        }
    }

    public static abstract class QueryArgs implements SupportSQLiteStatement {
        public String sql;
        /**
         * Values are bound by position. Element 0 goes to SQL parameter 1, and so on.
         */
        public ArrayList<Object> bindArgs;
    }
}
