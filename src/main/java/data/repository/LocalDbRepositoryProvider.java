package data.repository;

import app.db.AppDBHelper;

public final class LocalDbRepositoryProvider implements b7.a_2 {
    public final b7.a_2<AppDBHelper> dbHelperProvider;

    @Override
    public final Object get() {
        // Each get() builds a new LocalDbRepository from the stored dbHelperProvider.
        h6.a_2 dbHelper = k6.b_2.a(this.dbHelperProvider);
        return new LocalDbRepository(dbHelper);
    }

    public LocalDbRepositoryProvider(b7.a_2<AppDBHelper> dbHelperProvider) {
        this.dbHelperProvider = dbHelperProvider;
    }
}
