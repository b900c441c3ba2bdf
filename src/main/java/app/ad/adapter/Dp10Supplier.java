/*
 * Supplies 10dp converted to pixels as a boxed Integer, serving as the lazy initializer for
 * AdViewHolder's vertical padding.
 */
package app.ad.adapter;

import util.DensityUtils;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class Dp10Supplier extends Lambda implements Function0 {

    @Override
    public final Object invoke() {
        return DensityUtils.dp(10f);
    }

    public static final Dp10Supplier instance = new Dp10Supplier();

    public Dp10Supplier() {
        super(0);
    }
}
