package app.callback;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Gives access to the wrapped SupportSQLiteOpenHelper behind a wrapper such as DelegatingOpenHelper.
 */
public interface DelegateProvider {
    SupportSQLiteOpenHelper getDelegate();
}
