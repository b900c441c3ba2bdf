package app.callback;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Holds the settings a Room database is built from. The constructor takes a context, a name, an
 * open-helper factory, migrations, a version, executors and two flags. `typeConverters` and
 * `migrations` are always set to empty lists. `canMigrate` decides from the two versions and the
 * two flags whether a migration is required.
 */
public final class RoomConfig {
    public final List<Object> typeConverters;
    public final Context context;
    public final String name;
    public final SupportSQLiteOpenHelper.Factory factory;
    public final RoomDatabase.MigrationContainer migrationContainer;
    public final List<AutoMigrationSpec> migrations;
    public final boolean supportsMigration;

    public final boolean allowDowngrade;
    public final int version;
    public final Executor queryExecutor;

    @SuppressLint("LambdaLast")
    public RoomConfig(Context context, String name,
                      SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory,
                      RoomDatabase.MigrationContainer migrationContainer, int version,
                      Executor queryExecutor, Executor transactionExecutor,
                      boolean supportsMigration, boolean allowDowngrade) {
        this.factory = sqliteOpenHelperFactory;
        this.context = context;
        this.name = name;
        this.migrationContainer = migrationContainer;
        this.version = version;
        this.queryExecutor = queryExecutor;
        this.supportsMigration = supportsMigration;
        this.allowDowngrade = allowDowngrade;
        this.typeConverters = Collections.emptyList();
        this.migrations = Collections.emptyList();
    }

    public boolean canMigrate(int oldVersion, int newVersion) {
        // When moving down with `allowDowngrade` set, no migration is required. Every other case
        // returns `supportsMigration`. For example, going from 3 to 2 with `allowDowngrade` set
        // returns false, and going from 2 to 3 returns `supportsMigration`.
        if (oldVersion > newVersion && this.allowDowngrade) {
            return false;
        }
        return this.supportsMigration;
    }
}
