package app.theme;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

import tech.quamerel.ipoetry.R;

/**
 * The theme's accent colour, for links and active labels drawn in code (terms and privacy links,
 * the "send code" label). Read from the app's resources, so a night theme can give its own value.
 */
public final class ThemeColors {

    public static int getAccentColor() {
        return ContextCompat.getColor(Utils.getApp(), R.color.theme_accent);
    }
}
