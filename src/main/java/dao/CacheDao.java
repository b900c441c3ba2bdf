package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import tech.quamerel.ipoetry.model.CacheBean;

/**
 * The cache table: one JSON answer per key.
 */
@Dao
public interface CacheDao {
    @Query("SELECT * FROM cache WHERE `key` = :key")
    List<CacheBean> findByKey(String key);

    /**
     * A newer answer under the same key replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CacheBean cache);
}
