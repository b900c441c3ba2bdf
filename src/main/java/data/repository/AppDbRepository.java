/*
 * Repository that only holds a dagger Lazy AppDBHelper, so the helper is obtained only when
 * something first calls get on it.
 */
package data.repository;

import app.database.AppDBHelper;

import dagger.Lazy;

import kotlin.jvm.internal.Intrinsics;

public final class AppDbRepository extends BaseRepository {

    public final Lazy<AppDBHelper> dbHelper;

    public AppDbRepository(Lazy<AppDBHelper> mAppDBHelper) {
        super();
        Intrinsics.checkNotNullParameter(mAppDBHelper, "mAppDBHelper");
        this.dbHelper = mAppDBHelper;
    }
}
