package util;

import com.blankj.utilcode.util.SizeUtils;

/**
 * dp to pixels for the screen's density, rounded to the nearest pixel.
 */
public final class DensityUtils {

    public static int dpToPx(float dp) {
        return SizeUtils.dp2px(dp);
    }
}
