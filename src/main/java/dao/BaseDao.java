package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import tech.quamerel.ipoetry.model.RestoreBean;

/**
 * The restore table: purchases kept until the server has verified them. AppDatabase has no
 * accessor of its own for it; FontDao extends this interface, so callers reach these rows through
 * fontDao().
 */
@Dao
public interface BaseDao {
    /**
     * A purchase stored again under the same order number replaces the earlier row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(RestoreBean restore);

    /**
     * Called once the server has taken the order: its row is no longer waiting, so it goes.
     */
    @Query("DELETE FROM restore WHERE order_no = :orderNo")
    int updateOrder(String orderNo);

    @Query("SELECT * FROM restore WHERE uid = :uid")
    List<RestoreBean> loadRestoreList(String uid);
}
