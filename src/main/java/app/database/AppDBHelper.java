package app.database;

import java.util.List;

import tech.quamerel.ipoetry.db.AppDatabase;
import tech.quamerel.ipoetry.model.RestoreBean;

/**
 * Holds the app's open Room database; the response cache, the fonts and the purchase restore code
 * reach their DAOs through database.
 */
public final class AppDBHelper {
    public final AppDatabase database;

    public AppDBHelper(AppDatabase database) {
        this.database = database;
    }

    /**
     * The stored purchases of this (encoded) uid that still wait for the server.
     */
    public List<RestoreBean> loadRestoreList(String uid) {
        return database.fontDao().loadRestoreList(uid);
    }
}
