/*
 * Stand-in for the Photo item type of the image viewer library com.github.iielse:imageviewer,
 * which no registry serves: only the members the app calls.
 */
package com.github.iielse.imageviewer.core;

/**
 * One page of the viewer: a stable id, a view type (1 photo, 2 subsampled photo, 3 video) and
 * the app's own data.
 */
public interface Photo {
    long id();

    int itemType();

    Object extra();
}
