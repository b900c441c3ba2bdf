/*
 * Zero-argument function object that returns the fully transparent colour int, which
 * FilterActivity lazily caches as the start or end of its background fade.
 */
package tech.quamerel.ipoetry.ui.search;

import android.graphics.Color;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TransparentColorFactory extends Lambda implements Function0 {

    public static final TransparentColorFactory INSTANCE = new TransparentColorFactory();

    public TransparentColorFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Color.parseColor("#00000000");
    }
}
