/*
 * Implements CacheDao on a Room database. insert binds key and data to an INSERT OR REPLACE
 * statement taken from a shared holder and runs it in a transaction, returning the row id.
 * findByKey binds the key to a pooled query and turns each cursor row into a CacheBean. Both
 * release their statement in a finally block.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.callback.PooledQuery;
import app.callback.TypedLazyHolder;

import java.util.ArrayList;
import java.util.List;

import tech.quamerel.ipoetry.model.CacheBean;

/**
 * CacheDao on the Room database: queries go through app.callback.PooledQuery, the insert through a
 * shared statement held by app.callback.TypedLazyHolder.
 */
public final class CacheDao_Impl implements CacheDao {
    public final RoomDatabase __db;
    public final TypedLazyHolder<CacheBean> __insertionOfCacheBean;

    public CacheDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The anonymous subclass supplies the SQL through beginTransaction. OR REPLACE matches the
        // REPLACE conflict strategy declared on CacheDao.insert.
        this.__insertionOfCacheBean = new TypedLazyHolder<CacheBean>(__db) {
            @Override
            public String beginTransaction() {
                return "INSERT OR REPLACE INTO `cache` (`key`,`data`) VALUES (?,?)";
            }
        };
    }

    @Override
    public long insert(CacheBean cache) {
        __db.assertNotSuspendingTransaction();
        // This statement is handed back through release in the finally block, even when the insert
        // throws.
        final SupportSQLiteStatement _stmt = __insertionOfCacheBean.assertNotMainThread();
        if (cache.getKey() == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, cache.getKey());
        }
        if (cache.getData() == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, cache.getData());
        }
        // If executeInsert throws, setTransactionSuccessful is skipped, so endTransaction rolls
        // the insert back.
        __db.beginTransaction();
        try {
            final long _result = _stmt.executeInsert();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __insertionOfCacheBean.release(_stmt);
        }
    }

    @Override
    public List<CacheBean> findByKey(String key) {
        final PooledQuery _statement = PooledQuery.obtain("SELECT * FROM cache WHERE `key` = ?", 1);
        if (key == null) {
            _statement.bindNull(1);
        } else {
            // Parameters are 1-based, so the key's ? is index 1.
            _statement.bindString(1, key);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are looked up once before the loop; a missing column throws.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            // When no row matches, the result is an empty list, not null.
            final List<CacheBean> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CacheBean _item = new CacheBean();
                _item.setKey(_cursor.getString(_cursorIndexOfKey));
                _item.setData(_cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and releases the pooled statement even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
