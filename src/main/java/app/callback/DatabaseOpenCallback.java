/*
 * Drives Room's schema lifecycle for one SQLite file through the open helper's callbacks. onCreate
 * builds the tables, validates a file that already held objects, and stamps room_master_table with
 * the identity hash. onUpgrade and onDowngrade search the configured migrations for a chain
 * between the versions and then run it and re-validate. When no chain exists they drop and
 * recreate four tables if the configuration's canMigrate says no, and otherwise throw. onOpen
 * checks the stored hash against two accepted values, or validates and stamps a file lacking the
 * master table, then hands the connection to the database.
 */
package app.callback;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import tech.quamerel.ipoetry.db.AppDatabase_Impl;

public final class DatabaseOpenCallback extends SupportSQLiteOpenHelper.Callback {

    /**
     * Migration configuration read by onUpgrade and set to null at the end of onOpen. After that,
     * any upgrade on this callback finds no path and throws.
     */
    public RoomConfig migrations;
    /**
     * Creates and validates tables. onCreate, onUpgrade and onOpen also cast it to
     * AppDatabase_Impl.OpenDelegate to reach the database and its callbacks, so another subclass
     * fails there with ClassCastException.
     */
    public final SchemaDelegate delegate;

    @Override
    public void onConfigure(SupportSQLiteDatabase db) {

    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        FrameworkSQLiteDatabase fdb = (FrameworkSQLiteDatabase) db;
        boolean isEmptyDatabase;
        try (Cursor cursor = fdb.query(
                "SELECT count(*) FROM sqlite_master WHERE name != 'android_metadata'")) {
            // Counts schema objects other than android_metadata. Zero means a fresh file; any
            // other count means the file arrived with content whose schema must match.
            isEmptyDatabase = cursor.moveToFirst() && cursor.getInt(0) == 0;
        }
        delegate.createAllTables(fdb);
        // Validation runs after createAllTables and only for a non-empty file, so a mismatched
        // schema stops creation before the master table is written.
        if (!isEmptyDatabase) {
            ValidationResult result = delegate.validateSchema(fdb);
            if (!result.isValid) {
                throw new IllegalStateException(StringUtil.newStringBuilder().append(
                        "Pre-packaged database has an invalid schema: ").append(result.message).toString());
            }
        }
        createRoomMasterTable(db);
        AppDatabase_Impl.OpenDelegate callback = (AppDatabase_Impl.OpenDelegate) delegate;
        // Each registered Room callback must be non-null; a null entry throws
        // NullPointerException.
        if (callback.db.callbacks != null) {
            int size = callback.db.callbacks.size();
            for (int index = 0; index < size; index++) {
                RoomDatabase.Callback callback1 = callback.db.callbacks.get(index);
                Objects.requireNonNull(callback1);
            }
        }
    }

    @Override
    public final void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        // Stays null when there is no configuration or when no path exists. A null value later
        // leads to the destructive-or-throw branch.
        List<Migration> migrations = null;
        if (this.migrations != null) {
            RoomDatabase.MigrationContainer migrationContainer = this.migrations.migrationContainer;
            Objects.requireNonNull(migrationContainer);

            // Equal versions give an empty chain, which still drops sync triggers, validates and
            // rewrites the master table.
            if (oldVersion == newVersion) {
                migrations = Collections.emptyList();
            } else {
                final boolean isUpgrade = newVersion > oldVersion;
                ArrayList<Migration> chain = new ArrayList<>();
                int start = oldVersion, end = newVersion;
                boolean pathFound = true;
                // Greedy walk: from the current version, take the farthest target that does not
                // pass the end version. Example with migrations 1→2, 2→3 and 1→3, upgrading from 1
                // to 3: the targets of 1 in descending order are 3 then 2. Target 3 qualifies, so
                // the chain is the single 1→3 step and the loop stops.
                while (isUpgrade ? start < end : start > end) {
                    TreeMap<Integer, Migration> targetsMap =
                            (TreeMap<Integer, Migration>) migrationContainer.getMigrations().get(start);
                    // No migration starts at this version, so the walk cannot continue.
                    if (targetsMap == null) {
                        pathFound = false;
                        break;
                    }
                    Set<Integer> targetVersions = isUpgrade
                            ? targetsMap.descendingKeySet() : targetsMap.keySet();
                    boolean found = false;
                    for (int targetVersion : targetVersions) {
                        boolean shouldAddToPath = isUpgrade ? targetVersion <= end && targetVersion > start
                                : targetVersion >= end && targetVersion < start;
                        if (shouldAddToPath) {
                            chain.add(targetsMap.get(targetVersion));
                            start = targetVersion;
                            found = true;
                            break;
                        }
                    }
                    // Reached a point where we can't traverse any more => no path found.
                    if (!found) {
                        pathFound = false;
                        break;
                    }
                }
                migrations = pathFound ? chain : null;
            }
        }
        boolean migrated = false;
        if (migrations != null) {
            FrameworkSQLiteDatabase fdb = (FrameworkSQLiteDatabase) db;
            Objects.requireNonNull((AppDatabase_Impl.OpenDelegate) delegate);
            ArrayList<String> byName = new ArrayList<>();
            // Names are read into a list and the cursor is closed before any DROP runs.
            Cursor cursor = fdb.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
            try {
                while (cursor.moveToNext()) {
                    byName.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            for (String triggerName : byName) {
                // Only triggers carrying the FTS content-sync prefix are removed before the
                // migrations run.
                if (triggerName.startsWith("room_fts_content_sync_")) {
                    fdb.execSQL("DROP TRIGGER IF EXISTS " + triggerName);
                }
            }
            for (Migration migration : migrations) {
                migration.migrate(fdb);
            }
            // Validation after all steps catches a migration that left a schema the delegate
            // rejects. The exception text carries the delegate's message.
            ValidationResult result = delegate.validateSchema(fdb);
            if (!result.isValid) {
                throw new IllegalStateException(StringUtil.newStringBuilder().append(
                        "Migration didn't properly handle: ").append(result.message).toString());
            }
            Objects.requireNonNull(delegate);
            // Rewrites the identity hash so the next onOpen accepts the file.
            createRoomMasterTable(fdb);
            migrated = true;
        }

        if (!migrated) {
            // Reached with no chain. Destruction needs a configuration whose canMigrate returns
            // false for this version pair; a null configuration or a true result throws below.
            if (this.migrations != null && !this.migrations.canMigrate(oldVersion, newVersion)) {
                AppDatabase_Impl.OpenDelegate callback = (AppDatabase_Impl.OpenDelegate) delegate;
                Objects.requireNonNull(callback);
                FrameworkSQLiteDatabase fdb = (FrameworkSQLiteDatabase) db;
                // Drops these four tables, then recreates tables through the delegate; rows in the
                // dropped tables are lost.
                fdb.execSQL("DROP TABLE IF EXISTS `cache`");
                fdb.execSQL("DROP TABLE IF EXISTS `advertisement`");
                fdb.execSQL("DROP TABLE IF EXISTS `font`");
                fdb.execSQL("DROP TABLE IF EXISTS `restore`");
                if (callback.db.callbacks != null) {
                    int size = callback.db.callbacks.size();
                    for (int i = 0; i < size; i++) {
                        RoomDatabase.Callback callback1 = callback.db.callbacks.get(i);
                        Objects.requireNonNull(callback1);
                    }
                }
                delegate.createAllTables(fdb);
                return;
            }
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion
                    + " was required but not found. Please provide the necessary Migration path via "
                    + "RoomDatabase.Builder.addMigration(Migration ...) or allow for "
                    + "destructive migrations via one of the RoomDatabase.Builder."
                    + "fallbackToDestructiveMigration* methods.");
        }
    }

    @Override
    public final void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade uses the same search, which walks down when newVersion is below oldVersion.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        FrameworkSQLiteDatabase fdb = (FrameworkSQLiteDatabase) db;
        boolean hasRoomMasterTable = false;
        try (Cursor cursor = fdb.query(
                "SELECT 1 FROM sqlite_master WHERE type = 'table' AND name='room_master_table'")) {
            hasRoomMasterTable = cursor.moveToFirst() && cursor.getInt(0) != 0;
        }
        if (hasRoomMasterTable) {
            String identityHash = null;
            try (Cursor cursor = fdb.query(new SimpleSQLiteQuery(
                    "SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1", null))) {
                if (cursor.moveToFirst()) {
                    identityHash = cursor.getString(0);
                }
            }
            // The stored hash must equal one of two accepted values. If there is no row at id 42
            // the hash stays null, which matches neither and also throws.
            if (!"257dbf6b253febde31f0fd8ab1cdfa23".equals(identityHash) &&
                    !"c0b5ebe6ce406bffdac88f6a09f614a8".equals(identityHash)) {
                throw new IllegalStateException("Room cannot verify the data integrity. "
                        + "Looks like you've changed schema but forgot to update the version "
                        + "number. You can simply fix this by increasing the version number.");
            }
        } else {
            // A file without the master table is treated like a pre-packaged one: it must validate
            // before the hash row is written.
            ValidationResult result = delegate.validateSchema(fdb);
            if (!result.isValid) {
                throw new IllegalStateException(StringUtil.newStringBuilder().append(
                        "Pre-packaged database has an invalid schema: ").append(result.message).toString());
            }
            Objects.requireNonNull(delegate);
            createRoomMasterTable(db);
        }
        AppDatabase_Impl.OpenDelegate callback = (AppDatabase_Impl.OpenDelegate) delegate;
        // The database keeps the connection; its invalidation tracker sets up its tables on it.
        // Setup runs once per tracker, under its lock; a second open only logs.
        // temp_store = MEMORY keeps the TEMP modification log table in memory.
        callback.db.onOpened(fdb);
        if (callback.db.callbacks != null) {
            int size = callback.db.callbacks.size();
            for (int index = 0; index < size; index++) {
                RoomDatabase.Callback callback1 = callback.db.callbacks.get(index);
                Objects.requireNonNull(callback1);
            }
        }
        // Cleared only after a successful open; an exception earlier in onOpen leaves the
        // configuration in place.
        migrations = null;
    }

    /**
     * Can be repeated: the table is created only if missing, and INSERT OR REPLACE on the fixed id
     * 42 keeps a single row, so calls from onCreate, onUpgrade and onOpen leave one hash.
     */
    public final void createRoomMasterTable(SupportSQLiteDatabase db) {
        FrameworkSQLiteDatabase fdb = (FrameworkSQLiteDatabase) db;
        fdb.execSQL(
                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Insert the schema identity hash.
        fdb.execSQL(
                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '257dbf6b253febde31f0fd8ab1cdfa23')");
    }

    public DatabaseOpenCallback(RoomConfig migrations, SchemaDelegate delegate) {
        // The helper's target version comes from the delegate, always 2.
        super(delegate.version);
        this.migrations = migrations;
        this.delegate = delegate;
    }

    public static abstract class SchemaDelegate {

        /**
         * Schema version handed to the open helper. A file at a higher or lower version triggers
         * onUpgrade or onDowngrade.
         */
        public final int version = 2;

        public abstract void createAllTables(SupportSQLiteDatabase db);

        public abstract ValidationResult validateSchema(SupportSQLiteDatabase db);

    }

    /**
     * Outcome of validateSchema. When isValid is false, message is appended to the
     * IllegalStateException text.
     */
    public static final class ValidationResult {
        public final boolean isValid;
        public final String message;

        public ValidationResult(boolean isValid, String message) {
            this.isValid = isValid;
            this.message = message;
        }
    }
}
