package dao;

import androidx.room.Dao;

/**
 * The advertisement table; the app runs no query on it.
 */
@Dao
public interface AdvertisementDao {
}
