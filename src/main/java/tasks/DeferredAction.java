package tasks;

import tech.quamerel.ipoetry.ui.theme.ThemeMaskActivity;

/**
 * Runnable posted by a screen for later. Kind 2: the theme mask has been shown with the new theme
 * applied, so it closes (with its fade).
 */
public final class DeferredAction implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                ((ThemeMaskActivity) target).finish();
        }
    }
}
