/*
 * Implements AppDatabase on Room. createOpenHelper wraps a schema delegate in DatabaseOpenCallback
 * and hands it to a FrameworkSQLiteOpenHelper, so opening the SQLite file drives table creation,
 * schema validation and finally onOpened, which keeps the connection and sets up invalidation
 * tracking. The delegate creates the cache, advertisement, font and restore tables plus the master
 * table. It then checks each table in that order against an expected TableInfo and reports the
 * first mismatch. The DAO accessors create each DAO lazily, once per database, and cache it in a
 * volatile field; clearAllTables empties all four tables in one transaction.
 */
package tech.quamerel.ipoetry.db;

import dao.AdvertisementDao;
import dao.AdvertisementDao_Impl;
import dao.BaseDao;
import dao.CacheDao;
import dao.CacheDao_Impl;
import dao.FontDao;
import dao.FontDao_Impl;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import app.callback.DatabaseOpenCallback;
import app.callback.RoomConfig;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The DAO fields are volatile so that a thread taking the unlocked fast path in an accessor
     * still sees a fully constructed DAO.
     */
    public volatile CacheDao_Impl cacheDao;
    public volatile AdvertisementDao_Impl advertisementDao;
    public volatile FontDao_Impl fontDao;
    /**
     * The builder's callbacks (the list RoomDatabase keeps as mCallbacks), read by
     * DatabaseOpenCallback.
     */
    public List<RoomDatabase.Callback> callbacks;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Assigned here, before any connection is opened, so the list is already in place whenever
        // DatabaseOpenCallback reads it.
        callbacks = config.callbacks;
        // The builder's settings go to RoomConfig with schema version 2, together with the
        // migration container and the flags for required migration and destructive downgrade.
        final DatabaseOpenCallback _openCallback = new DatabaseOpenCallback(new RoomConfig(config.context, config.name,
                config.sqliteOpenHelperFactory, config.migrationContainer, 2, config.queryExecutor,
                config.transactionExecutor, config.requireMigration, config.allowDestructiveMigrationOnDowngrade), new OpenDelegate(this) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _connection) {
                // The cast assumes the framework-backed connection; any other
                // SupportSQLiteDatabase here throws ClassCastException.
                final FrameworkSQLiteDatabase _db = (FrameworkSQLiteDatabase) _connection;
                // IF NOT EXISTS lets these statements run on a file that already holds some of the
                // tables without failing.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cache` (`key` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`key`))");
                // Because id is an INTEGER PRIMARY KEY with AUTOINCREMENT, inserting a null id
                // makes SQLite assign one, and ids freed by deletes are not reused.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `advertisement` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `position_code` INTEGER NOT NULL, `unit_id` TEXT NOT NULL, `stats_type` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `flag` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `data` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `font` (`font_id` TEXT NOT NULL, `file_name` TEXT NOT NULL, `font_name` TEXT NOT NULL, `category` TEXT NOT NULL, `cover` TEXT NOT NULL, `url` TEXT NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`font_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `restore` (`order_no` TEXT NOT NULL, `token` TEXT, `uid` TEXT, PRIMARY KEY(`order_no`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps the master table at a single row,
                // overwritten each time the tables are created.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '257dbf6b253febde31f0fd8ab1cdfa23')");
            }

            @Override
            public DatabaseOpenCallback.ValidationResult validateSchema(SupportSQLiteDatabase _connection) {
                final HashMap<String, TableInfo.Column> _columnsCache = new HashMap<>(2);
                // Column arguments are name, type, notNull, primary-key position (0 means none),
                // default value and a final origin flag. Here key is the sole primary key at
                // position 1, and data may be null.
                _columnsCache.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                _columnsCache.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCache = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesCache = new HashSet<>(0);
                final TableInfo _infoCache = new TableInfo("cache", _columnsCache, _foreignKeysCache, _indicesCache);
                // TableInfo.read inspects the live table, and equals compares it to the expected
                // shape, so a missing, extra or retyped column fails the check.
                final TableInfo _existingCache = TableInfo.read(_connection, "cache");
                // The first mismatching table ends validation and later tables go unchecked. The
                // message names the table and its entity class and prints the expected and found
                // shapes.
                if (!_infoCache.equals(_existingCache)) {
                    return new DatabaseOpenCallback.ValidationResult(false, "cache(tech.quamerel.ipoetry.model.CacheBean).\n"
                            + " Expected:\n" + _infoCache + "\n"
                            + " Found:\n" + _existingCache);
                }
                final HashMap<String, TableInfo.Column> _columnsAdvertisement = new HashMap<>(9);
                // id is expected as nullable even though it is the primary key, because the create
                // statement gives it no NOT NULL. The expected info has to match what SQLite
                // reports for that statement exactly.
                _columnsAdvertisement.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsAdvertisement.put("position_code", new TableInfo.Column("position_code", "INTEGER", true, 0, null, 1));
                _columnsAdvertisement.put("unit_id", new TableInfo.Column("unit_id", "TEXT", true, 0, null, 1));
                _columnsAdvertisement.put("stats_type", new TableInfo.Column("stats_type", "TEXT", true, 0, null, 1));
                _columnsAdvertisement.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
                _columnsAdvertisement.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
                _columnsAdvertisement.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, 1));
                _columnsAdvertisement.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, 1));
                _columnsAdvertisement.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAdvertisement = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesAdvertisement = new HashSet<>(0);
                final TableInfo _infoAdvertisement = new TableInfo("advertisement", _columnsAdvertisement, _foreignKeysAdvertisement, _indicesAdvertisement);
                final TableInfo _existingAdvertisement = TableInfo.read(_connection, "advertisement");
                if (!_infoAdvertisement.equals(_existingAdvertisement)) {
                    return new DatabaseOpenCallback.ValidationResult(false, "advertisement(tech.quamerel.ipoetry.model.ADDBBean).\n"
                            + " Expected:\n" + _infoAdvertisement + "\n"
                            + " Found:\n" + _existingAdvertisement);
                }
                final HashMap<String, TableInfo.Column> _columnsFont = new HashMap<>(7);
                _columnsFont.put("font_id", new TableInfo.Column("font_id", "TEXT", true, 1, null, 1));
                _columnsFont.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
                _columnsFont.put("font_name", new TableInfo.Column("font_name", "TEXT", true, 0, null, 1));
                _columnsFont.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                _columnsFont.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, 1));
                _columnsFont.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                _columnsFont.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFont = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesFont = new HashSet<>(0);
                final TableInfo _infoFont = new TableInfo("font", _columnsFont, _foreignKeysFont, _indicesFont);
                final TableInfo _existingFont = TableInfo.read(_connection, "font");
                if (!_infoFont.equals(_existingFont)) {
                    return new DatabaseOpenCallback.ValidationResult(false, "font(tech.quamerel.ipoetry.model.FontDBBean).\n"
                            + " Expected:\n" + _infoFont + "\n"
                            + " Found:\n" + _existingFont);
                }
                final HashMap<String, TableInfo.Column> _columnsRestore = new HashMap<>(3);
                // restore requires only order_no; token and uid may be null.
                _columnsRestore.put("order_no", new TableInfo.Column("order_no", "TEXT", true, 1, null, 1));
                _columnsRestore.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
                _columnsRestore.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRestore = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesRestore = new HashSet<>(0);
                final TableInfo _infoRestore = new TableInfo("restore", _columnsRestore, _foreignKeysRestore, _indicesRestore);
                final TableInfo _existingRestore = TableInfo.read(_connection, "restore");
                if (!_infoRestore.equals(_existingRestore)) {
                    return new DatabaseOpenCallback.ValidationResult(false, "restore(tech.quamerel.ipoetry.model.RestoreBean).\n"
                            + " Expected:\n" + _infoRestore + "\n"
                            + " Found:\n" + _existingRestore);
                }
                // Reached only when all four tables match their expected shapes.
                return new DatabaseOpenCallback.ValidationResult(true, null);
            }
        });
        final Context context = config.context;
        final String name = config.name;
        // The context is checked only after the delegate is built; a null context throws here
        // before any helper exists.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // A null name gives an in-memory database, as with SQLite open helpers generally. The
        // false argument keeps the file out of the no-backup directory.
        return new FrameworkSQLiteOpenHelper(context, name, _openCallback, false);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO, including BaseDao, maps to an empty list, so none of them requires a type
        // converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(CacheDao.class, Collections.emptyList());
        _typeConvertersMap.put(BaseDao.class, Collections.emptyList());
        _typeConvertersMap.put(AdvertisementDao.class, Collections.emptyList());
        _typeConvertersMap.put(FontDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow or view tables, so both maps are empty. The tracker watches writes
        // to the four listed tables, restore included.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cache","advertisement","font","restore");
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto migrations are defined, so this list is empty, and the spec set below stays
        // empty too.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction: if any of them throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the others back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `cache`");
            _db.execSQL("DELETE FROM `advertisement`");
            _db.execSQL("DELETE FROM `font`");
            _db.execSQL("DELETE FROM `restore`");
            super.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure alike, so the transaction is never left open.
            super.endTransaction();
        }
    }

    /**
     * Called by DatabaseOpenCallback once the connection is open and checked: the database keeps
     * it, and the invalidation tracker sets up its tables on it (once per tracker).
     */
    public final void onOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    /**
     * The schema callbacks DatabaseOpenCallback drives; db is the database being opened.
     */
    public abstract static class OpenDelegate extends DatabaseOpenCallback.SchemaDelegate {
        /**
         * Holds the database so the schema callbacks can reach it; the anonymous delegate in
         * createOpenHelper passes this.
         */
        public final AppDatabase_Impl db;

        public OpenDelegate(AppDatabase_Impl db) {
            this.db = db;
        }
    }

    @Override
    public CacheDao cacheDao() {
        // Double-checked locking: the fast path returns an already published DAO without locking.
        // Inside the lock the null check is repeated, so two racing threads still create only one
        // CacheDao_Impl.
        if (cacheDao != null) {
            return cacheDao;
        } else {
            synchronized(this) {
                if(cacheDao == null) {
                    cacheDao = new CacheDao_Impl(this);
                }
                return cacheDao;
            }
        }
    }

    @Override
    public AdvertisementDao advertisementDao() {
        // Same double-checked pattern as cacheDao, locking on the database instance.
        if (advertisementDao != null) {
            return advertisementDao;
        } else {
            synchronized(this) {
                if(advertisementDao == null) {
                    advertisementDao = new AdvertisementDao_Impl(this);
                }
                return advertisementDao;
            }
        }
    }

    @Override
    public FontDao fontDao() {
        // Same double-checked pattern again; all three accessors share the database as their lock.
        if (fontDao != null) {
            return fontDao;
        } else {
            synchronized(this) {
                if(fontDao == null) {
                    fontDao = new FontDao_Impl(this);
                }
                return fontDao;
            }
        }
    }
}
