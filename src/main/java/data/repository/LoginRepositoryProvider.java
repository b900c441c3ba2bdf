package data.repository;

import javax.inject.Provider;

/**
 * Returns a new LoginRepository on every get(); only the provider itself is shared.
 */
public final class LoginRepositoryProvider implements Provider {

    @Override
    public final Object get() {
        return new LoginRepository();
    }

    public static final class LoginRepositoryHolder {
        public static final LoginRepositoryProvider INSTANCE = new LoginRepositoryProvider();
    }
}
