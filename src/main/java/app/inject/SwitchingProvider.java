package app.inject;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import data.repository.AppDbRepository;
import data.repository.FavouriteRepository;
import data.repository.UserRepository;

/**
 * One provider class for several bindings, told apart by id: 0 builds the view model factory from
 * the view model map; 1, 2 and 3 build the database-backed repositories from the AppDBHelper
 * provider, each given a lazy handle on it.
 */
public final class SwitchingProvider implements Provider {
    public final Provider provider;
    public final int id;

    public SwitchingProvider(Provider provider, int id) {
        this.provider = provider;
        this.id = id;
    }

    @Override
    public final Object get() {
        switch (id) {
            case 0:
                return new AppViewModelFactory((Map) provider.get());
            case 1:
                return new AppDbRepository(DoubleCheck.lazy(provider));
            case 2:
                return new FavouriteRepository(DoubleCheck.lazy(provider));
            case 3:
                return new UserRepository(DoubleCheck.lazy(provider));
            default:
                throw new AssertionError(id);
        }
    }
}
