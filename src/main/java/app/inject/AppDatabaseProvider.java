package app.inject;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import app.eventloop.AppModule;

import b7.a_2;

import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import tech.quamerel.ipoetry.db.AppDatabase;

/**
 * Builds a new AppDatabase on each get call. Configured auto migration specs and type converters
 * must match the required ones exactly, or IllegalArgumentException is thrown.
 */
public final class AppDatabaseProvider implements a_2 {
   public final AppModule scope;
   public final a_2<String> nameProvider;
   public final a_2<Context> contextProvider;

   @Override
   public final Object get() {
      String dbName = this.nameProvider.get();
      Context context = this.contextProvider.get();
      // A name of only whitespace is rejected too. A null name fails earlier, with
      // NullPointerException from trim.
      if (dbName.trim().length() == 0) {
         throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
      }
      x0.a0_2.b_2 migrationContainer = new x0.a0_2.b_2();
      Executor executor = j.a_2.e;
      b1.c_2 openHelperFactory = new b1.c_2();
      ActivityManager activityManager;
      x0.h_2 config;
      // Journal mode is 3 only when the activity manager exists and the device is not low on RAM,
      // otherwise 2. Mode 3 later turns on write-ahead logging.
      config = new x0.h_2(context, dbName, openHelperFactory, migrationContainer,
              (activityManager = (ActivityManager) context.getSystemService("activity")) != null
              && !activityManager.isLowRamDevice() ? 3 : 2, executor, executor, false, true);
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
      x0.a0_2 database = (x0.a0_2) instance;
      // This must be set first, because the copy helper lookup and the write-ahead logging switch
      // below both read database.c.
      database.c = database.e(config);
      Set requiredSpecs = database.g();
      // Marks the configured specs that satisfied some required class, so leftovers can be
      // rejected afterwards.
      BitSet usedSpecs = new BitSet();
      for (Class specClass : (Set<Class>) requiredSpecs) {
         // The search runs from the end, so when several configured specs match, the last one
         // wins.
         int i = config.f.size() - 1;
         while (true) {
            if (i < 0) {
               i = -1;
               break;
            }
            if (specClass.isAssignableFrom(config.f.get(i).getClass())) {
               usedSpecs.set(i);
               break;
            }
            i--;
         }
         if (i < 0) {
            throw new IllegalArgumentException("A required auto migration spec (" + specClass.getCanonicalName()
                    + ") is missing in the database configuration.");
         }
         database.g.put(specClass, (y0.a_2) config.f.get(i));
      }
      // Every configured spec must have been claimed. An extra one is an error and is not ignored.
      for (int i = config.f.size() - 1; i >= 0; i--) {
         if (!usedSpecs.get(i)) {
            throw new IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
         }
      }
      // Register auto migrations that the container does not hold yet.
      for (y0.b_2 migration : (List<y0.b_2>) database.f()) {
         Map existing = Collections.unmodifiableMap(config.d.a);
         if (!existing.containsKey(0)) {
            x0.a0_2.b_2 container = config.d;
            y0.b_2[] added = {migration};
            for (int i = 0; i < 1; i++) {
               y0.b_2 current = added[i];
               HashMap<Integer, TreeMap<Integer, y0.b_2>> byStartVersion = container.a;
               Integer version = 0;
               TreeMap<Integer, y0.b_2> byEndVersion = byStartVersion.get(version);
               if (byEndVersion == null) {
                  byEndVersion = new TreeMap<>();
                  container.a.put(version, byEndVersion);
               }
               y0.b_2 previous = byEndVersion.get(version);
               if (previous != null) {
                  Log.w("ROOM", "Overriding migration " + previous + " with " + current);
               }
               byEndVersion.put(version, current);
            }
         }
      }
      x0.d0_2 copyHelper = database.o(x0.d0_2.class, database.c);
      if (copyHelper != null) {
         copyHelper.p = config;
      }
      if (database.o(x0.f_2.class, database.c) != null) {
         // An auto-closing open helper always fails here.
         throw new NullPointerException();
      }
      boolean writeAheadLogging = config.g == 3;
      database.c.setWriteAheadLoggingEnabled(writeAheadLogging);
      database.f = null;
      database.b = config.h;
      new ArrayDeque<>();
      database.e = false;
      Map converters = database.h();
      // Converters use the same matching as specs: the last match wins, and every configured
      // converter must be claimed.
      BitSet usedConverters = new BitSet();
      for (Map.Entry entry : (Set<Map.Entry>) converters.entrySet()) {
         Class daoClass = (Class) entry.getKey();
         for (Class converterClass : (List<Class>) entry.getValue()) {
            int i = config.e.size() - 1;
            while (true) {
               if (i < 0) {
                  i = -1;
                  break;
               }
               if (converterClass.isAssignableFrom(config.e.get(i).getClass())) {
                  usedConverters.set(i);
                  break;
               }
               i--;
            }
            if (i < 0) {
               throw new IllegalArgumentException("A required type converter (" + converterClass + ") for "
                       + daoClass.getCanonicalName() + " is missing in the database configuration.");
            }
            database.j.put(converterClass, config.e.get(i));
         }
      }
      for (int i = config.e.size() - 1; i >= 0; i--) {
         if (!usedConverters.get(i)) {
            Object converter = config.e.get(i);
            throw new IllegalArgumentException("Unexpected type converter " + converter
                    + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
         }
      }
      return (AppDatabase) database;
   }

   public AppDatabaseProvider(AppModule scope, a_2<String> nameProvider, a_2<Context> contextProvider) {
      this.scope = scope;
      this.nameProvider = nameProvider;
      this.contextProvider = contextProvider;
   }
}
