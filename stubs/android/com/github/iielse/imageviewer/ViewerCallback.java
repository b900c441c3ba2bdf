/*
 * Stand-in for the viewer callback of the image viewer library com.github.iielse:imageviewer,
 * which no registry serves: only the members the app calls.
 */
package com.github.iielse.imageviewer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Events of the viewer's pages that the app may follow (a header, a page indicator).
 */
public interface ViewerCallback {
    void onPageScrolled();

    void onPageScrollStateChanged();

    void onPageSelected(int position, RecyclerView.ViewHolder viewHolder);

    void onPageReady(RecyclerView.ViewHolder viewHolder, int position);

    void onDragStart(RecyclerView.ViewHolder viewHolder, View view, float fraction);

    void onDragProgress(RecyclerView.ViewHolder viewHolder, View view, float fraction);

    void onDragEnd(RecyclerView.ViewHolder viewHolder, View view);
}
