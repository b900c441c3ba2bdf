package util;

/**
 * The screen's width in pixels.
 */
public final class ScreenUtils {

    public static int screenWidth() {
        return com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
    }
}
