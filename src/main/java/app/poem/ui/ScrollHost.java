/*
 * Scroll and fling queries that a scrolling child asks of its host.
 */
package app.poem.ui;

public interface ScrollHost {
    boolean canScrollUp();
    boolean canScrollDown();
    boolean onFling(float velocityY, boolean fromList, boolean isTemplate);
    void onScrollSettled();
    float getTranslationOffset();
}
