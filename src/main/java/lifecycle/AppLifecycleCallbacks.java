package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.module.AppModule;

/**
 * Registered by BaseApplication once the privacy notice is accepted, with its own app module.
 * Each activity injects itself (DaggerBaseActivity), so nothing here acts on an activity's
 * lifecycle; the module is kept for the callbacks' lifetime.
 */
public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final AppModule appModule;

    public AppLifecycleCallbacks(AppModule appModule) {
        this.appModule = appModule;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
