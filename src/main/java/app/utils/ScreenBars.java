package app.utils;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * Heights of the system bars.
 */
public final class ScreenBars {

    /**
     * Under this name BarConfig caches the screen's height in pixels: its only reader, the share
     * poster's scale (ShareActivity: "800 px ... give (800 - 150) / 800"), needs a height well
     * above 50dp; the navigation bar's own ~48dp would give a negative scale.
     */
    public static int getNavigationBarHeight() {
        return ScreenUtils.getScreenHeight();
    }
}
