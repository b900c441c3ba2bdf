package tech.quamerel.ipoetry.db;

import dao.AdvertisementDao;
import dao.CacheDao;
import dao.FontDao;

import app.callback.a0_2;

/**
 * Exposes three DAOs; AppDatabase_Impl supplies the instances.
 */
public abstract class AppDatabase extends a0_2 {
    public abstract CacheDao cacheDao();

    public abstract AdvertisementDao advertisementDao();

    public abstract FontDao fontDao();
}
