/*
 * Base activity that injects its own dependencies from the Application's injector, then runs the
 * framework onCreate. It hands out its own dispatching injector through androidInjector().
 * onCreate stops with a RuntimeException when the Application does not implement
 * HasAndroidInjector, and Preconditions rejects a null injector.
 */
package di.android.base;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.internal.Preconditions;

/**
 * @desc 基类 Activity
 */
public abstract class DaggerBaseActivity extends AppCompatActivity implements HasAndroidInjector {

    /**
     * Returned by androidInjector(). The lookup in DaggerBaseFragment reaches it when a fragment
     * is hosted by an activity of this type.
     */
    public DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Application application = getApplication();
        boolean __on = application instanceof HasAndroidInjector;
        if (!__on) {
            throw new RuntimeException(String.format("%s does not implement %s",
                    application.getClass().getCanonicalName(),
                    HasAndroidInjector.class.getCanonicalName()));
        }
        HasAndroidInjector activityInject = (HasAndroidInjector) application;
        AndroidInjector<Object> injector = activityInject.androidInjector();
        Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", activityInject.getClass());
        // Injection comes before super.onCreate, so injected fields are already set when the
        // framework restores state and when subclass code after this call runs.
        injector.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}
