package data.repository;

import app.db.AppDBHelper;
import app.thread.q_2;

/**
 * Holds the mAppDBHelper handle and defines no methods of its own.
 */
public final class AppDbRepository extends BaseRepository {

    public final h6.a_2<AppDBHelper> dbHelper;

    public AppDbRepository(h6.a_2<AppDBHelper> mAppDBHelper) {
        super();
        q_2.o(mAppDBHelper, "mAppDBHelper");
        this.dbHelper = mAppDBHelper;
    }
}
