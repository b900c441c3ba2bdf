/*
 * Implements FontDao on a Room database. It writes to and reads the font table, and inserts,
 * deletes and lists rows of the restore table. Each write gets its SQL from one of three
 * TypedLazyHolder objects built in the constructor, binds arguments through the null-aware bind
 * helper, runs in a transaction and returns its statement to the holder in a finally block. Each
 * read obtains a PooledQuery, maps every cursor row to a new bean by column name, then closes the
 * cursor and releases the query.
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

import tech.quamerel.ipoetry.model.FontDBBean;
import tech.quamerel.ipoetry.model.RestoreBean;

/**
 * FontDao (font and restore tables) on the Room database, built like CacheDao_Impl.
 */
public final class FontDao_Impl implements FontDao {
    public final RoomDatabase __db;
    /**
     * There is one holder per SQL statement. The SQL each holder returns from beginTransaction
     * fixes the column order that the bind indexes in the matching method follow.
     */
    public final TypedLazyHolder<FontDBBean> __insertionOfFontDBBean;
    public final TypedLazyHolder<RestoreBean> __insertionOfRestoreBean;
    /**
     * Holds the DELETE on restore by order_no that updateOrder runs.
     */
    public final TypedLazyHolder<Void> __preparedStmtOfUpdateOrder;

    public FontDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionOfFontDBBean = new TypedLazyHolder<FontDBBean>(__db) {
            @Override
            public String beginTransaction() {
                // The seven placeholders follow this column order: insert(FontDBBean) binds
                // font_id at 1 through update_time at 7. REPLACE overwrites a row whose unique key
                // clashes.
                return "INSERT OR REPLACE INTO `font` (`font_id`,`file_name`,`font_name`,`category`,`cover`,`url`,`update_time`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        this.__insertionOfRestoreBean = new TypedLazyHolder<RestoreBean>(__db) {
            @Override
            public String beginTransaction() {
                return "INSERT OR REPLACE INTO `restore` (`order_no`,`token`,`uid`) VALUES (?,?,?)";
            }
        };
        this.__preparedStmtOfUpdateOrder = new TypedLazyHolder<Void>(__db) {
            @Override
            public String beginTransaction() {
                return "DELETE FROM restore WHERE order_no = ?";
            }
        };
    }

    /**
     * Binds SQL NULL for a null value instead of passing null to bindString, so nullable bean
     * fields can be stored.
     */
    private static void bind(SupportSQLiteStatement _stmt, int index, String value) {
        if (value == null) {
            _stmt.bindNull(index);
        } else {
            _stmt.bindString(index, value);
        }
    }

    /**
     * Runs an already bound insert in its own transaction and returns the new row id from
     * executeInsert. If the insert throws, setTransactionSuccessful is skipped, so endTransaction
     * rolls back, and the statement is still released to its holder.
     */
    private long executeInsert(TypedLazyHolder<?> holder, SupportSQLiteStatement _stmt) {
        __db.beginTransaction();
        try {
            final long _result = _stmt.executeInsert();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            holder.release(_stmt);
        }
    }

    @Override
    public long insert(FontDBBean font) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __insertionOfFontDBBean.assertNotMainThread();
        bind(_stmt, 1, font.getFontId());
        bind(_stmt, 2, font.getFileName());
        bind(_stmt, 3, font.getFontName());
        bind(_stmt, 4, font.getCategory());
        bind(_stmt, 5, font.getCover());
        bind(_stmt, 6, font.getUrl());
        // update_time is bound as a primitive long, so it is never null; getAll sorts newest first
        // on it.
        _stmt.bindLong(7, font.getUpdateTime());
        return executeInsert(__insertionOfFontDBBean, _stmt);
    }

    @Override
    public long insert(RestoreBean restore) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __insertionOfRestoreBean.assertNotMainThread();
        bind(_stmt, 1, restore.getOrderNo());
        bind(_stmt, 2, restore.getToken());
        bind(_stmt, 3, restore.getUid());
        return executeInsert(__insertionOfRestoreBean, _stmt);
    }

    /**
     * Deletes the restore rows with the given order number and returns how many were removed, for
     * example 0 when none match. A null orderNo binds NULL, and order_no = NULL matches no row in
     * SQL, so it also returns 0.
     */
    @Override
    public int updateOrder(String orderNo) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrder.assertNotMainThread();
        bind(_stmt, 1, orderNo);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateOrder.release(_stmt);
        }
    }

    @Override
    public List<FontDBBean> getAll() {
        // The query has no placeholder, so nothing is bound before it runs.
        final PooledQuery _statement = PooledQuery.obtain("SELECT * FROM font ORDER BY update_time DESC", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved once, before the loop, and a missing column throws
            // instead of giving -1.
            final int _cursorIndexOfFontId = CursorUtil.getColumnIndexOrThrow(_cursor, "font_id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            // The list is sized from the row count; an empty table gives an empty list, not null.
            final List<FontDBBean> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FontDBBean _item = new FontDBBean();
                _item.setFontId(_cursor.getString(_cursorIndexOfFontId));
                _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
                _item.setFontName(_cursor.getString(_cursorIndexOfFontName));
                _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
                _item.setCover(_cursor.getString(_cursorIndexOfCover));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when mapping throws, so the cursor is closed and the pooled query released
            // on every path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RestoreBean> loadRestoreList(String uid) {
        final PooledQuery _statement = PooledQuery.obtain("SELECT * FROM restore WHERE uid = ?", 1);
        // With a null uid the query binds NULL, and uid = NULL matches no row, so the result is an
        // empty list.
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "order_no");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final List<RestoreBean> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RestoreBean _item = new RestoreBean();
                _item.setOrderNo(_cursor.getString(_cursorIndexOfOrderNo));
                _item.setToken(_cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken));
                _item.setUid(_cursor.isNull(_cursorIndexOfUid) ? null : _cursor.getString(_cursorIndexOfUid));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
