package app.module;

import dagger.Module;
import dagger.Provides;

/**
 * The application's Dagger module. AppComponent builds on it: the database file name here, the
 * application context (app.inject.ApplicationProvider) and the Room database
 * (app.inject.AppDatabaseProvider).
 */
@Module
public final class AppModule {

    @Provides
    public final String provideDatabaseName() {
        return "ipoetry.db";
    }
}
