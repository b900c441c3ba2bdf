package data.repository;

import app.database.AppDBHelper;
import dagger.Lazy;

/**
 * A view model registered with AppViewModelFactory; it holds the database handle and makes no calls
 * itself.
 */
public final class SettingRepository extends BaseRepository {

    public final Lazy<AppDBHelper> dbHelper;

    public SettingRepository(Lazy<AppDBHelper> mAppDBHelper) {
        super();
        this.dbHelper = mAppDBHelper;
    }
}
