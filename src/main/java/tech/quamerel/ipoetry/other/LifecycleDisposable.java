/*
 * Reacts only to ON_DESTROY from a lifecycle it observes, where throw null raises a
 * NullPointerException; every other event returns with nothing done.
 */
package tech.quamerel.ipoetry.other;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleDisposable implements LifecycleEventObserver {
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            throw null;
        }
    }
}
