package app.inject;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.module.AppModule;

import javax.inject.Provider;

import java.util.Collections;
import java.util.concurrent.Executor;

import tech.quamerel.ipoetry.db.AppDatabase;

/**
 * Builds a new AppDatabase on each get call. Configured auto migration specs and type converters
 * must match the required ones exactly, or IllegalArgumentException is thrown.
 */
public final class AppDatabaseProvider implements Provider {
   public final AppModule scope;
   public final Provider<String> nameProvider;
   public final Provider<Context> contextProvider;

   @Override
   public final Object get() {
      String dbName = this.nameProvider.get();
      Context context = this.contextProvider.get();
      // A name of only whitespace is rejected too. A null name fails earlier, with
      // NullPointerException from trim.
      if (dbName.trim().length() == 0) {
         throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
      }
      RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
      Executor executor = ArchTaskExecutor.getIOThreadExecutor();
      FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
      ActivityManager activityManager;
      DatabaseConfiguration config;
      // Journal mode is write-ahead logging only when the activity manager exists and the device is
      // not low on RAM, otherwise truncate. No callbacks, no main-thread queries; a missing
      // migration drops and recreates the tables.
      config = new DatabaseConfiguration(context, dbName, openHelperFactory, migrationContainer, null, false,
              (activityManager = (ActivityManager) context.getSystemService("activity")) != null
              && !activityManager.isLowRamDevice() ? RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING : RoomDatabase.JournalMode.TRUNCATE, executor, executor,
              null, false, true, null, null, null, null, null, Collections.emptyList(), Collections.emptyList());
      // The generated implementation is named after the nested class path with an "_Impl" suffix.
      String packageName = AppDatabase.class.getPackage().getName();
      String canonicalName = AppDatabase.class.getCanonicalName();
      // For example, package tech.quamerel.ipoetry.db and canonical name
      // tech.quamerel.ipoetry.db.AppDatabase give AppDatabase_Impl. A nested Outer.Inner gives
      // Outer_Inner_Impl.
      String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName).replace('.', '_')
              + "_Impl";
      Object instance;
      try {
         // The class is loaded and initialized through AppDatabase's own class loader, and needs
         // an accessible no-argument constructor.
         instance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true, AppDatabase.class.getClassLoader())
                 .newInstance();
      } catch (ClassNotFoundException e) {
         throw new RuntimeException("cannot find implementation for " + AppDatabase.class.getCanonicalName() + ". "
                 + implName + " does not exist");
      } catch (IllegalAccessException e) {
         throw new RuntimeException("Cannot access the constructor" + AppDatabase.class.getCanonicalName());
      } catch (InstantiationException e) {
         throw new RuntimeException("Failed to create an instance of " + AppDatabase.class.getCanonicalName());
      }
      RoomDatabase database = (RoomDatabase) instance;
      // Opens the helper, checks the auto migration specs and type converters against the
      // required ones and takes the executors and journal mode from config.
      // RoomDatabase.init checks the auto migration specs and type converters as follows.
      // Marks the configured specs that satisfied some required class, so leftovers can be
      // rejected afterwards.
      // The search runs from the end, so when several configured specs match, the last one
      // wins.
      // Every configured spec must have been claimed. An extra one is an error and is not ignored.
      // Register auto migrations that the container does not hold yet.
      // Converters use the same matching as specs: the last match wins, and every configured
      // converter must be claimed.
      database.init(config);
      return (AppDatabase) database;
   }

   public AppDatabaseProvider(AppModule scope, Provider<String> nameProvider, Provider<Context> contextProvider) {
      this.scope = scope;
      this.nameProvider = nameProvider;
      this.contextProvider = contextProvider;
   }
}
