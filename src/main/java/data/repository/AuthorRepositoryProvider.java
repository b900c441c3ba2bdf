package data.repository;

import javax.inject.Provider;

/**
 * Returns a new AuthorRepository on every get(); only the provider itself is shared.
 */
public final class AuthorRepositoryProvider implements Provider {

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
