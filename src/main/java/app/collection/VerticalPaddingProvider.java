/*
 * Supplies the vertical row padding, 10 dp converted to pixels, boxed as an Integer so a Kotlin
 * lazy delegate can compute and cache it.
 */
package app.collection;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import util.DensityUtils;

public final class VerticalPaddingProvider extends Lambda implements Function0 {

    public static final VerticalPaddingProvider INSTANCE = new VerticalPaddingProvider();

    public VerticalPaddingProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(DensityUtils.dpToPx(10.0f));
    }
}
