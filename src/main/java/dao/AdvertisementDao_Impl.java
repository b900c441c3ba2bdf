/*
 * Keeps the given Room database; the interface declares no methods.
 */
package dao;

import androidx.room.RoomDatabase;

public final class AdvertisementDao_Impl implements AdvertisementDao {
    public final RoomDatabase __db;

    public AdvertisementDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
