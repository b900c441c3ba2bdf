package app.callback;

import androidx.room.RoomDatabase;

/**
 * Adds only a type parameter. Sharing and release rules come from LazyHolder.
 */
public abstract class TypedLazyHolder<T> extends LazyHolder {

    /**
     * Creates a statement holder for the given database.
     *
     * @param database the database the statement runs on
     */
    public TypedLazyHolder(RoomDatabase database) {
        super(database);
    }
}
