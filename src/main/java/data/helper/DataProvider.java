package data.helper;

import javax.inject.Provider;

import app.database.AppDBHelper;
import app.module.AppModule;
import tech.quamerel.ipoetry.db.AppDatabase;

/**
 * Two providers in one class, told apart by kind: 1 gives the database file name from the app
 * module; 0 wraps the database from the given provider in an AppDBHelper.
 */
public final class DataProvider implements Provider {
    public final Object source;
    public final int kind;

    public DataProvider(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        if (kind == 0) {
            return new AppDBHelper(((Provider<AppDatabase>) source).get());
        }
        return ((AppModule) source).provideDatabaseName();
    }
}
