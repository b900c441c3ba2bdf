/*
 * Supplies 20dp converted to pixels as a boxed Integer, serving as the lazy initializer for
 * AdViewHolder's horizontal padding.
 */
package app.ad.adapter;

import util.DensityUtils;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class Dp20Supplier extends Lambda implements Function0 {

    @Override
    public final Object invoke() {
        return DensityUtils.dp(20f);
    }

    public static final Dp20Supplier instance = new Dp20Supplier();

    public Dp20Supplier() {
        super(0);
    }
}
