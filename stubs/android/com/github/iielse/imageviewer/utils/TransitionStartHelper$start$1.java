/*
 * Stand-in for the lifecycle observer that the image viewer library com.github.iielse:imageviewer
 * registers when a page's enter transition is scheduled (no registry serves the library): once the
 * viewer is destroyed, the pending transition is cancelled.
 */
package com.github.iielse.imageviewer.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import transition.TransitionState;

public final class TransitionStartHelper$start$1 implements LifecycleEventObserver {
    public final Fragment owner;
    public final RecyclerView.ViewHolder holder;
    public final TransitionState state;

    public TransitionStartHelper$start$1(Fragment owner, RecyclerView.ViewHolder holder, TransitionState state) {
        this.owner = owner;
        this.holder = holder;
        this.state = state;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            state.cancelled = true;
            TransitionStartHelper.transitionAnimating = false;
            owner.getLifecycle().removeObserver(this);
        }
    }
}
