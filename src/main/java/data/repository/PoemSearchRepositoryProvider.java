package data.repository;

/**
 * Returns a new PoemSearchRepository on every get(); only the provider itself is shared.
 */
public final class PoemSearchRepositoryProvider implements b7.a_2 {

    @Override
    public final Object get() {
        return new PoemSearchRepository();
    }

    public static final class PoemSearchRepositoryHolder {
        public static final PoemSearchRepositoryProvider instance;

        static {
            PoemSearchRepositoryProvider provider = new PoemSearchRepositoryProvider();
            instance = provider;
        }
    }
}
