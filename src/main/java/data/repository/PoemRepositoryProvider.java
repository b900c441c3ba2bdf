/*
 * Provider that hands out a new PoemRepository per get; the holder keeps one shared provider,
 * built when the holder class is first used.
 */
package data.repository;

import javax.inject.Provider;

public final class PoemRepositoryProvider implements Provider {

    @Override
    public final Object get() {
        return new PoemRepository();
    }

    public static final class PoemRepositoryHolder {
        public static final PoemRepositoryProvider instance;
        // The same provider under the name AppComponent reads.
        public static final PoemRepositoryProvider INSTANCE;

        static {
            PoemRepositoryProvider provider = new PoemRepositoryProvider();
            instance = provider;
            INSTANCE = provider;
        }
    }
}
