package data.repository;

import app.database.AppDBHelper;
import dagger.Lazy;

/**
 * A view model registered with AppViewModelFactory; it holds the database handle and makes no calls
 * itself.
 */
public final class UserRepository extends BaseRepository {

    public final Lazy<AppDBHelper> dbHelper;

    public UserRepository(Lazy<AppDBHelper> mAppDBHelper) {
        super();
        this.dbHelper = mAppDBHelper;
    }
}
