package data.repository;

/**
 * Returns a new CollectionRepository on every get(); only the provider itself is shared.
 */
public final class CollectionRepositoryProvider implements b7.a_2 {

    @Override
    public final Object get() {
        return new CollectionRepository();
    }

    public static final class CollectionRepositoryHolder {
        public static final CollectionRepositoryProvider instance;

        static {
            CollectionRepositoryProvider provider = new CollectionRepositoryProvider();
            instance = provider;
        }
    }
}
