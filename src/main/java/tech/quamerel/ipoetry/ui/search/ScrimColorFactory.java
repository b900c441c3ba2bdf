/*
 * Zero-argument function object that returns a translucent black colour int, boxed as an Object,
 * for FilterActivity's lazily cached scrim colour.
 */
package tech.quamerel.ipoetry.ui.search;

import android.graphics.Color;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScrimColorFactory extends Lambda implements Function0 {

    public static final ScrimColorFactory INSTANCE = new ScrimColorFactory();

    public ScrimColorFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Color.parseColor("#4D000000");
    }
}
