package app.callback;

/**
 * Adds only a type parameter. Sharing and release rules come from LazyHolder.
 */
public abstract class TypedLazyHolder<T> extends LazyHolder {

    /**
     * Creates a statement holder for the given database.
     *
     * @param database the database the statement runs on
     */
    public TypedLazyHolder(a0_2 database) {
        super(database);
    }
}
