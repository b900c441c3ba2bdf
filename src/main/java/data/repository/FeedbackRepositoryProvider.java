/*
 * Provider that makes a new FeedbackRepository on every get, with the holder keeping one shared
 * provider created on first use of the holder class.
 */
package data.repository;

import javax.inject.Provider;

public final class FeedbackRepositoryProvider implements Provider {

    @Override
    public final Object get() {
        return new FeedbackRepository();
    }

    public static final class FeedbackRepositoryHolder {
        public static final FeedbackRepositoryProvider instance;
        // The same provider under the name AppComponent reads.
        public static final FeedbackRepositoryProvider INSTANCE;

        static {
            FeedbackRepositoryProvider provider = new FeedbackRepositoryProvider();
            instance = provider;
            INSTANCE = provider;
        }
    }
}
