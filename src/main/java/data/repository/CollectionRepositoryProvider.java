/*
 * Provider that creates a new CollectionRepository for each get; one shared provider lives in the
 * holder, built when the holder class is first used.
 */
package data.repository;

import javax.inject.Provider;

public final class CollectionRepositoryProvider implements Provider {

    @Override
    public final Object get() {
        return new CollectionRepository();
    }

    public static final class CollectionRepositoryHolder {
        public static final CollectionRepositoryProvider instance;
        // The same provider under the name AppComponent reads.
        public static final CollectionRepositoryProvider INSTANCE;

        static {
            CollectionRepositoryProvider provider = new CollectionRepositoryProvider();
            instance = provider;
            INSTANCE = provider;
        }
    }
}
