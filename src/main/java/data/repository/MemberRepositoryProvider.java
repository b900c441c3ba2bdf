package data.repository;

import javax.inject.Provider;

/**
 * Returns a new MemberRepository on every get(); only the provider itself is shared.
 */
public final class MemberRepositoryProvider implements Provider {

    @Override
    public final Object get() {
        return new MemberRepository();
    }

    public static final class MemberRepositoryHolder {
        public static final MemberRepositoryProvider INSTANCE = new MemberRepositoryProvider();
    }
}
