package data.repository;

import javax.inject.Provider;

/**
 * Returns a new HistoryViewModel on every get(); only the provider itself is shared.
 */
public final class HistoryViewModelProvider implements Provider {

    @Override
    public final Object get() {
        return new HistoryViewModel();
    }

    public static final class HistoryViewModelHolder {
        public static final HistoryViewModelProvider INSTANCE = new HistoryViewModelProvider();
    }
}
