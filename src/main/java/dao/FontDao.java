package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import tech.quamerel.ipoetry.model.FontDBBean;

/**
 * The font table (the downloaded fonts, the "mine" list), plus the restore table through BaseDao.
 */
@Dao
public interface FontDao extends BaseDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(FontDBBean font);

    @Query("SELECT * FROM font ORDER BY update_time DESC")
    List<FontDBBean> getAll();
}
