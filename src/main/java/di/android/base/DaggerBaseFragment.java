package di.android.base;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.thread.q_2;

/**
 * @desc 基类 Fragment
 */
public abstract class DaggerBaseFragment extends Fragment implements i6.d_2 {
    public i6.c_2<Object> androidInjector;

    @Override
    public final void onAttach(Context context) {
        Fragment fragment = DaggerBaseFragment.this;
        Object findHasFragmentInjector;
        // Follows D from this fragment to the first one that implements i6.d_2. If none does, it
        // tries the host activity, then its application.
        while (true) {
            fragment = fragment.D;
            if (fragment == null) {
                FragmentActivity activity = s();
                if (activity instanceof i6.d_2) {
                    findHasFragmentInjector = activity;
                } else if (activity.getApplication() instanceof i6.d_2) {
                    findHasFragmentInjector = activity.getApplication();
                } else {
                    // Attaching fails if the fragment chain, the activity and the application all
                    // lack an injector.
                    throw new IllegalArgumentException(String.format("No injector was found for %s", getClass().getCanonicalName()));
                }
                break;
            } else if (fragment instanceof i6.d_2) {
                findHasFragmentInjector = fragment;
                break;
            }
        }
        i6.d_2 hasAndroidInjector = (i6.d_2) findHasFragmentInjector;
        // Level 3 is Log.DEBUG. The message is built only when that level is enabled for this tag.
        if (Log.isLoggable("dagger.android.support", 3)) {
            Log.d("dagger.android.support", String.format("An injector for %s was found in %s", DaggerBaseFragment.this.getClass().getCanonicalName(), hasAndroidInjector.getClass().getCanonicalName()));
        }
        i6.a_2<Object> injector = hasAndroidInjector.m();
        q_2.k(injector, "%s.androidInjector() returned null", hasAndroidInjector.getClass());
        // Injection happens before super.onAttach, the same order the activity uses.
        injector.a(this);
        super.onAttach(context);
    }

    @Override
    public final i6.a_2<Object> m() {
        return androidInjector;
    }

}
