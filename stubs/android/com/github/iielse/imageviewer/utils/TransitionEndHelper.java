/*
 * Stand-in for the exit-transition helper of the image viewer library com.github.iielse:imageviewer,
 * which no registry serves: the released page fades out and the viewer closes.
 */
package com.github.iielse.imageviewer.utils;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

public final class TransitionEndHelper {
    public static final TransitionEndHelper INSTANCE = new TransitionEndHelper();

    /**
     * startView is the view the viewer opened from, if any; the page shrinks toward nothing when
     * there is none.
     */
    public void end(DialogFragment owner, View startView, RecyclerView.ViewHolder holder) {
        holder.itemView.animate().alpha(0.0f).setDuration(200L).withEndAction(owner::dismissAllowingStateLoss).start();
    }
}
