package app.utils;

import com.blankj.utilcode.util.BarUtils;

/**
 * Heights of the system bars.
 */
public final class ScreenBars {

    public static int getNavigationBarHeight() {
        return BarUtils.getNavBarHeight();
    }
}
