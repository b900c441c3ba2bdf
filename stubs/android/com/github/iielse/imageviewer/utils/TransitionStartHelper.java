/*
 * Stand-in for the enter-transition helper of the image viewer library com.github.iielse:imageviewer,
 * which no registry serves: only the shared flag the app reads and writes.
 */
package com.github.iielse.imageviewer.utils;

public final class TransitionStartHelper {
    /**
     * True while a page's enter transition runs.
     */
    public static boolean transitionAnimating;
}
