/*
 * Provider that builds a new AuthorRepository on every get; the holder creates one shared provider
 * when the holder class is first used.
 */
package data.repository;

import javax.inject.Provider;

public final class AuthorRepositoryProvider implements Provider {

    @Override
    public final Object get() {
        return new AuthorRepository();
    }

    public static final class AuthorRepositoryHolder {
        public static final AuthorRepositoryProvider instance;
        // The same provider under the name AppComponent reads.
        public static final AuthorRepositoryProvider INSTANCE;

        static {
            AuthorRepositoryProvider provider = new AuthorRepositoryProvider();
            instance = provider;
            INSTANCE = provider;
        }
    }
}
