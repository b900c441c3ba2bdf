/*
 * Supplies the horizontal row padding, 20 dp converted to pixels, boxed as an Integer so a Kotlin
 * lazy delegate can compute and cache it.
 */
package app.collection;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import util.DensityUtils;

public final class HorizontalPaddingProvider extends Lambda implements Function0 {

    public static final HorizontalPaddingProvider INSTANCE = new HorizontalPaddingProvider();

    public HorizontalPaddingProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(DensityUtils.dpToPx(20.0f));
    }
}
