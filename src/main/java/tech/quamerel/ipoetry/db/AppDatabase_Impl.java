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

import app.callback.b0_2;
import app.callback.h_2;
import app.callback.o_2;

import z0.d_2;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile CacheDao_Impl cacheDao;
    public volatile AdvertisementDao_Impl advertisementDao;
    public volatile FontDao_Impl fontDao;

    @Override
    public a1.c_2 e(h_2 config) {
        // The callback creates the schema on a fresh database and then checks the actual tables
        // against the expected ones.
        final b0_2 _openCallback = new b0_2(config, new b0_2.a_2() {
            @Override
            public void a(a1.a_2 _connection) {
                final b1.a_2 _db = (b1.a_2) _connection;
                // IF NOT EXISTS lets these statements run again without failing on tables that
                // already exist.
                _db.t("CREATE TABLE IF NOT EXISTS `cache` (`key` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`key`))");
                _db.t("CREATE TABLE IF NOT EXISTS `advertisement` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `position_code` INTEGER NOT NULL, `unit_id` TEXT NOT NULL, `stats_type` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `flag` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `data` TEXT NOT NULL)");
                _db.t("CREATE TABLE IF NOT EXISTS `font` (`font_id` TEXT NOT NULL, `file_name` TEXT NOT NULL, `font_name` TEXT NOT NULL, `category` TEXT NOT NULL, `cover` TEXT NOT NULL, `url` TEXT NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`font_id`))");
                _db.t("CREATE TABLE IF NOT EXISTS `restore` (`order_no` TEXT NOT NULL, `token` TEXT, `uid` TEXT, PRIMARY KEY(`order_no`))");
                _db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE with the fixed id 42 keeps a single row, so the identity hash
                // is overwritten, not duplicated.
                _db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '257dbf6b253febde31f0fd8ab1cdfa23')");
            }

            @Override
            public b0_2.b_2 b(a1.a_2 _connection) {
                // Each column entry must agree with the CREATE statement. The boolean matches NOT
                // NULL, and the following number is 1 only for the PRIMARY KEY column.
                final HashMap<String, d_2.a_2> _columnsCache = new HashMap<>(2);
                _columnsCache.put("key", new d_2.a_2("key", "TEXT", true, 1, null, 1));
                _columnsCache.put("data", new d_2.a_2("data", "TEXT", false, 0, null, 1));
                final HashSet<d_2.b_2> _foreignKeysCache = new HashSet<>(0);
                final HashSet<d_2.d_3> _indicesCache = new HashSet<>(0);
                final d_2 _infoCache = new d_2("cache", _columnsCache, _foreignKeysCache, _indicesCache);
                final d_2 _existingCache = d_2.a(_connection, "cache");
                // The check stops at the first table that differs. The returned message names that
                // table and its bean class and shows expected against found.
                if (!_infoCache.equals(_existingCache)) {
                    return new b0_2.b_2(false, "cache(tech.quamerel.ipoetry.model.CacheBean).\n"
                            + " Expected:\n" + _infoCache + "\n"
                            + " Found:\n" + _existingCache);
                }
                // id is not marked NOT NULL because the CREATE statement declares it INTEGER
                // PRIMARY KEY AUTOINCREMENT without it.
                final HashMap<String, d_2.a_2> _columnsAdvertisement = new HashMap<>(9);
                _columnsAdvertisement.put("id", new d_2.a_2("id", "INTEGER", false, 1, null, 1));
                _columnsAdvertisement.put("position_code", new d_2.a_2("position_code", "INTEGER", true, 0, null, 1));
                _columnsAdvertisement.put("unit_id", new d_2.a_2("unit_id", "TEXT", true, 0, null, 1));
                _columnsAdvertisement.put("stats_type", new d_2.a_2("stats_type", "TEXT", true, 0, null, 1));
                _columnsAdvertisement.put("start_time", new d_2.a_2("start_time", "INTEGER", true, 0, null, 1));
                _columnsAdvertisement.put("end_time", new d_2.a_2("end_time", "INTEGER", true, 0, null, 1));
                _columnsAdvertisement.put("flag", new d_2.a_2("flag", "INTEGER", true, 0, null, 1));
                _columnsAdvertisement.put("weight", new d_2.a_2("weight", "INTEGER", true, 0, null, 1));
                _columnsAdvertisement.put("data", new d_2.a_2("data", "TEXT", true, 0, null, 1));
                final HashSet<d_2.b_2> _foreignKeysAdvertisement = new HashSet<>(0);
                final HashSet<d_2.d_3> _indicesAdvertisement = new HashSet<>(0);
                final d_2 _infoAdvertisement = new d_2("advertisement", _columnsAdvertisement, _foreignKeysAdvertisement, _indicesAdvertisement);
                final d_2 _existingAdvertisement = d_2.a(_connection, "advertisement");
                if (!_infoAdvertisement.equals(_existingAdvertisement)) {
                    return new b0_2.b_2(false, "advertisement(tech.quamerel.ipoetry.model.ADDBBean).\n"
                            + " Expected:\n" + _infoAdvertisement + "\n"
                            + " Found:\n" + _existingAdvertisement);
                }
                final HashMap<String, d_2.a_2> _columnsFont = new HashMap<>(7);
                _columnsFont.put("font_id", new d_2.a_2("font_id", "TEXT", true, 1, null, 1));
                _columnsFont.put("file_name", new d_2.a_2("file_name", "TEXT", true, 0, null, 1));
                _columnsFont.put("font_name", new d_2.a_2("font_name", "TEXT", true, 0, null, 1));
                _columnsFont.put("category", new d_2.a_2("category", "TEXT", true, 0, null, 1));
                _columnsFont.put("cover", new d_2.a_2("cover", "TEXT", true, 0, null, 1));
                _columnsFont.put("url", new d_2.a_2("url", "TEXT", true, 0, null, 1));
                _columnsFont.put("update_time", new d_2.a_2("update_time", "INTEGER", true, 0, null, 1));
                final HashSet<d_2.b_2> _foreignKeysFont = new HashSet<>(0);
                final HashSet<d_2.d_3> _indicesFont = new HashSet<>(0);
                final d_2 _infoFont = new d_2("font", _columnsFont, _foreignKeysFont, _indicesFont);
                final d_2 _existingFont = d_2.a(_connection, "font");
                if (!_infoFont.equals(_existingFont)) {
                    return new b0_2.b_2(false, "font(tech.quamerel.ipoetry.model.FontDBBean).\n"
                            + " Expected:\n" + _infoFont + "\n"
                            + " Found:\n" + _existingFont);
                }
                // restore is created and validated here but has no DAO accessor in this class.
                final HashMap<String, d_2.a_2> _columnsRestore = new HashMap<>(3);
                _columnsRestore.put("order_no", new d_2.a_2("order_no", "TEXT", true, 1, null, 1));
                _columnsRestore.put("token", new d_2.a_2("token", "TEXT", false, 0, null, 1));
                _columnsRestore.put("uid", new d_2.a_2("uid", "TEXT", false, 0, null, 1));
                final HashSet<d_2.b_2> _foreignKeysRestore = new HashSet<>(0);
                final HashSet<d_2.d_3> _indicesRestore = new HashSet<>(0);
                final d_2 _infoRestore = new d_2("restore", _columnsRestore, _foreignKeysRestore, _indicesRestore);
                final d_2 _existingRestore = d_2.a(_connection, "restore");
                if (!_infoRestore.equals(_existingRestore)) {
                    return new b0_2.b_2(false, "restore(tech.quamerel.ipoetry.model.RestoreBean).\n"
                            + " Expected:\n" + _infoRestore + "\n"
                            + " Found:\n" + _existingRestore);
                }
                // Opening proceeds only when all four tables match.
                return new b0_2.b_2(true, null);
            }
        });
        final Context context = config.b;
        final String name = config.c;
        // The context is checked after the callback is built but before the helper is created. A
        // null context fails here with IllegalArgumentException.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return new b1.b_2(context, name, _openCallback, false);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> h() {
        // Every DAO maps to an empty list, so none of them needs type converters.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(CacheDao.class, Collections.emptyList());
        _typeConvertersMap.put(BaseDao.class, Collections.emptyList());
        _typeConvertersMap.put(AdvertisementDao.class, Collections.emptyList());
        _typeConvertersMap.put(FontDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public o_2 d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // These table names must stay in step with the four CREATE statements above.
        return new o_2(this, _shadowTablesMap, _viewTables, "cache","advertisement","font","restore");
    }

    @Override
    public List<y0.b_2> f() {
        // No manual migrations are registered.
        return Arrays.asList(new y0.b_2[0]);
    }

    @Override
    public Set<Class<? extends y0.a_2>> g() {
        // No auto-migration specs are registered.
        final HashSet<Class<? extends y0.a_2>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public CacheDao cacheDao() {
        // Double-checked lazy init. The field is volatile so a DAO built under the lock is fully
        // visible to readers that skip the lock. The second check inside the lock stops two
        // threads from each building an instance.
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
