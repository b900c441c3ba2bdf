/*
 * Provider that returns a new BasicRepository on each get; its holder keeps a single shared
 * provider, created on first use of the holder class.
 */
package data.repository;

public final class BasicRepositoryProvider implements b7.a_2 {

    @Override
    public final Object get() {
        return new BasicRepository();
    }

    public static final class BasicRepositoryHolder {
        public static final BasicRepositoryProvider instance;

        static {
            BasicRepositoryProvider provider = new BasicRepositoryProvider();
            instance = provider;
        }
    }
}
