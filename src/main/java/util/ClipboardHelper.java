package util;

import com.blankj.utilcode.util.ClipboardUtils;

/**
 * Puts plain text on the system clipboard.
 */
public final class ClipboardHelper {

    public static void copy(CharSequence text) {
        ClipboardUtils.copyText(text);
    }
}
