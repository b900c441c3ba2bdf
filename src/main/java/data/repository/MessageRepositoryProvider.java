package data.repository;

import javax.inject.Provider;

/**
 * Returns a new MessageRepository on every get(); only the provider itself is shared.
 */
public final class MessageRepositoryProvider implements Provider {

    @Override
    public final Object get() {
        return new MessageRepository();
    }

    public static final class MessageRepositoryHolder {
        public static final MessageRepositoryProvider INSTANCE = new MessageRepositoryProvider();
    }
}
