/*
 * Provider that returns a new ReportRepository on every get, with one shared provider kept in the
 * holder and created on first use of the holder class.
 */
package data.repository;

import javax.inject.Provider;

public final class ReportRepositoryProvider implements Provider {

    @Override
    public final Object get() {
        return new ReportRepository();
    }

    public static final class ReportRepositoryHolder {
        public static final ReportRepositoryProvider instance;
        // The same provider under the name AppComponent reads.
        public static final ReportRepositoryProvider INSTANCE;

        static {
            ReportRepositoryProvider provider = new ReportRepositoryProvider();
            instance = provider;
            INSTANCE = provider;
        }
    }
}
