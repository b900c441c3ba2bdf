/*
 * Supplies SettingRepository instances. DoubleCheck.lazy wraps the AppDBHelper provider, so each
 * repository fetches the helper on first use and reuses it after that.
 */
package data.repository;

import app.database.AppDBHelper;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class SettingRepositoryProvider implements Provider {
    public final Provider<AppDBHelper> dbHelperProvider;

    @Override
    public final Object get() {
        // Each get() builds a new SettingRepository from the stored dbHelperProvider.
        return new SettingRepository(DoubleCheck.lazy(this.dbHelperProvider));
    }

    public SettingRepositoryProvider(Provider<AppDBHelper> dbHelperProvider) {
        this.dbHelperProvider = dbHelperProvider;
    }
}
