package data.repository;

/**
 * Returns a new AuthorRepository on every get(); only the provider itself is shared.
 */
public final class AuthorRepositoryProvider implements b7.a_2 {

    @Override
    public final Object get() {
        return new AuthorRepository();
    }

    public static final class AuthorRepositoryHolder {
        public static final AuthorRepositoryProvider instance;

        static {
            AuthorRepositoryProvider provider = new AuthorRepositoryProvider();
            instance = provider;
        }
    }
}
