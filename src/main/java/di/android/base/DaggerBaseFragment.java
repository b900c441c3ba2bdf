/*
 * Base fragment that injects itself on attach, using the nearest injector it can find. It looks
 * first for the closest ancestor fragment that implements HasAndroidInjector, then the host
 * activity, then the activity's Application. It throws IllegalArgumentException when none of them
 * qualifies, and the injector it finds must not be null. It exposes its own dispatching injector,
 * so child fragments of this type can stop their walk here.
 */
package di.android.base;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.internal.Preconditions;

/**
 * @desc 基类 Fragment
 */
public abstract class DaggerBaseFragment extends Fragment implements HasAndroidInjector {
    public DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public final void onAttach(Context context) {
        Fragment fragment = DaggerBaseFragment.this;
        Object findHasFragmentInjector;
        // Moves up one parent per pass. The loop ends at the first ancestor implementing
        // HasAndroidInjector or, once no parent is left, by choosing the activity or its
        // Application.
        while (true) {
            fragment = fragment.getParentFragment();
            if (fragment == null) {
                FragmentActivity activity = getActivity();
                if (activity instanceof HasAndroidInjector) {
                    findHasFragmentInjector = activity;
                } else if (activity.getApplication() instanceof HasAndroidInjector) {
                    findHasFragmentInjector = activity.getApplication();
                } else {
                    throw new IllegalArgumentException(String.format("No injector was found for %s", getClass().getCanonicalName()));
                }
                break;
            } else if (fragment instanceof HasAndroidInjector) {
                findHasFragmentInjector = fragment;
                break;
            }
        }
        HasAndroidInjector hasAndroidInjector = (HasAndroidInjector) findHasFragmentInjector;
        // Level 3 is Log.DEBUG, so this message is built and written only when the tag is loggable
        // at debug level.
        if (Log.isLoggable("dagger.android.support", 3)) {
            Log.d("dagger.android.support", String.format("An injector for %s was found in %s", DaggerBaseFragment.this.getClass().getCanonicalName(), hasAndroidInjector.getClass().getCanonicalName()));
        }
        AndroidInjector<Object> injector = hasAndroidInjector.androidInjector();
        Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", hasAndroidInjector.getClass());
        // Injection happens before super.onAttach, in the same order the activity base class uses.
        injector.inject(this);
        super.onAttach(context);
    }

    @Override
    public final AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

}
