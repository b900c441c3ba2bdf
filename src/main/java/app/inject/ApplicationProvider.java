package app.inject;

import app.eventloop.AppModule;

import b7.a_2;

import tech.quamerel.ipoetry.app.BaseApplication;

/**
 * get returns whatever appProvider supplies, with no wrapping or caching.
 */
public final class ApplicationProvider implements a_2 {
   public final AppModule scope;
   public final a_2<BaseApplication> appProvider;

   @Override
   public final Object get() {
      BaseApplication application = this.appProvider.get();
      return application;
   }

   public ApplicationProvider(AppModule scope, a_2<BaseApplication> appProvider) {
      this.scope = scope;
      this.appProvider = appProvider;
   }
}
