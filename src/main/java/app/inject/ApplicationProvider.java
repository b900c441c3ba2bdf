/*
 * Each get call returns what appProvider supplies, typed as BaseApplication, with no caching; get
 * never reads the stored scope field.
 */
package app.inject;

import app.module.AppModule;

import javax.inject.Provider;

import tech.quamerel.ipoetry.app.BaseApplication;

public final class ApplicationProvider implements Provider {
   public final AppModule scope;
   public final Provider<BaseApplication> appProvider;

   @Override
   public final Object get() {
      BaseApplication application = this.appProvider.get();
      return application;
   }

   public ApplicationProvider(AppModule scope, Provider<BaseApplication> appProvider) {
      this.scope = scope;
      this.appProvider = appProvider;
   }
}
