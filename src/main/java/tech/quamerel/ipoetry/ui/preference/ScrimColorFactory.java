/*
 * Supplies the scrim color by parsing a fixed ARGB hex string with Color.parseColor.
 * PreferenceActivity's lazy field invokes it once and reuses the color for both fades.
 */
package tech.quamerel.ipoetry.ui.preference;

import android.graphics.Color;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScrimColorFactory extends Lambda<Integer> implements Function0<Integer> {
    public static final ScrimColorFactory INSTANCE = new ScrimColorFactory();

    public ScrimColorFactory() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return Integer.valueOf(Color.parseColor("#4D000000"));
    }
}
