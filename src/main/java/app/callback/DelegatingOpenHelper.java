package app.callback;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Name and write-ahead-logging calls go to delegate, but close() goes to connection.
 */
public final class DelegatingOpenHelper implements a1.c_2, DelegateProvider {
    public a1.c_2 delegate;
    public StatementImpl connection;

    @Override
    public a1.c_2 getDelegate() {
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
        connection.close();
    }

    // Always fails with a NullPointerException.
    @Override
    public a1.a_2 Y() {
        Objects.requireNonNull(connection);
        throw null;
    }

    public static final class StatementImpl implements a1.a_2 {

        @Override
        public final void close() {
            throw null;
        }
    }

    public static final class QueryArgs implements a1.f_2 {
        public String sql;
        /**
         * Values are bound in list order. Element i goes to parameter i + 1.
         */
        public ArrayList<Object> bindArgs;
    }
}
