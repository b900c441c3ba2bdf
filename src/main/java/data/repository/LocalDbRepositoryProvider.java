/*
 * Builds a LocalDbRepository on each get with a fresh DoubleCheck Lazy over dbHelperProvider. The
 * helper is fetched from the provider on that Lazy's first get and then reused.
 */
package data.repository;

import app.database.AppDBHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class LocalDbRepositoryProvider implements Provider {
    public final Provider<AppDBHelper> dbHelperProvider;

    @Override
    public final Object get() {
        Lazy dbHelper = DoubleCheck.lazy(this.dbHelperProvider);
        return new LocalDbRepository(dbHelper);
    }

    public LocalDbRepositoryProvider(Provider<AppDBHelper> dbHelperProvider) {
        this.dbHelperProvider = dbHelperProvider;
    }
}
