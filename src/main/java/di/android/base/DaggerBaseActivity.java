package di.android.base;

import android.app.Application;
import android.os.Bundle;

import e.e_2;

import app.thread.q_2;

/**
 * @desc 基类 Activity
 */
public abstract class DaggerBaseActivity extends e_2 implements i6.d_2 {

    public i6.c_2<Object> androidInjector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Application application = getApplication();
        boolean __on = application instanceof i6.d_2;
        if (!__on) {
            // If the application does not implement i6.d_2, activity creation fails.
            throw new RuntimeException(String.format("%s does not implement %s",
                    application.getClass().getCanonicalName(),
                    i6.d_2.class.getCanonicalName()));
        }
        i6.d_2 activityInject = (i6.d_2) application;
        i6.a_2<Object> injector = activityInject.m();
        q_2.k(injector, "%s.androidInjector() returned null", activityInject.getClass());
        // Members are injected before super.onCreate, so they are already set for the rest of
        // creation.
        injector.a(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final i6.a_2<Object> m() {
        return androidInjector;
    }
}
