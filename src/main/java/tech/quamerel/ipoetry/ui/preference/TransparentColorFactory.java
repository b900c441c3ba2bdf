/*
 * Supplies the transparent end of the preference background fade by parsing a fixed hex string
 * with Color.parseColor. A Kotlin lazy invokes it once and reuses the result for entry and exit.
 */
package tech.quamerel.ipoetry.ui.preference;

import android.graphics.Color;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TransparentColorFactory extends Lambda<Integer> implements Function0<Integer> {
    public static final TransparentColorFactory INSTANCE = new TransparentColorFactory();

    public TransparentColorFactory() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return Integer.valueOf(Color.parseColor("#00000000"));
    }
}
