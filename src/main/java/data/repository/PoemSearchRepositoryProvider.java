/*
 * Provider that creates a new PoemSearchRepository on each get; its holder keeps one shared
 * provider, created on first use of the holder class.
 */
package data.repository;

import javax.inject.Provider;

public final class PoemSearchRepositoryProvider implements Provider {

    @Override
    public final Object get() {
        return new PoemSearchRepository();
    }

    public static final class PoemSearchRepositoryHolder {
        public static final PoemSearchRepositoryProvider instance;
        // The same provider under the name AppComponent reads.
        public static final PoemSearchRepositoryProvider INSTANCE;

        static {
            PoemSearchRepositoryProvider provider = new PoemSearchRepositoryProvider();
            instance = provider;
            INSTANCE = provider;
        }
    }
}
