package util;

import android.text.Html;
import android.text.Spanned;

import com.blankj.utilcode.util.StringUtils;

/**
 * String resources read through the application context.
 */
public final class ResourceUtils {

    public static String getString(int resId) {
        return StringUtils.getString(resId);
    }

    /**
     * Text with HTML markup (entities, tags) turned into styled text.
     */
    public static Spanned formatHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
