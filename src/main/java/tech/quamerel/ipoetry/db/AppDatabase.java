/*
 * Declares the Room database and the cache, advertisement and font DAOs it exposes.
 */
package tech.quamerel.ipoetry.db;

import dao.AdvertisementDao;
import dao.CacheDao;
import dao.FontDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract CacheDao cacheDao();

    public abstract AdvertisementDao advertisementDao();

    public abstract FontDao fontDao();
}
