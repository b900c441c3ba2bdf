package util;

import com.blankj.utilcode.util.SizeUtils;

/**
 * dp to pixels for the screen's density, rounded to the nearest pixel.
 */
public final class DensityUtils {

    public static int dpToPx(float dp) {
        return SizeUtils.dp2px(dp);
    }

    // The same conversion under the names other callers use.
    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }
}
