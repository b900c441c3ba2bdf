package tech.quamerel.ipoetry.viewmodel;

import app.database.AppDBHelper;

import dagger.Lazy;

import data.repository.BaseRepository;

import kotlin.jvm.internal.Intrinsics;

/**
 * The member page's view model: it holds the database handle that the plans response cache
 * ("member_plans") is read from and written to. The plan and order requests themselves are made by
 * MemberActivity through ApiManager.
 */
public final class OrderViewModel extends BaseRepository {
    public final Lazy<AppDBHelper> cacheStore;

    public OrderViewModel(Lazy<AppDBHelper> cacheStore) {
        super();
        Intrinsics.checkNotNullParameter(cacheStore, "cacheStore");
        this.cacheStore = cacheStore;
    }
}
