package app.ad.adapter;

import app.util.DensityUtils;

import app.internal.Lambda;

import rx.function.Supplier;

/**
 * Shared singleton that supplies 10dp in pixels, boxed so getVerticalPadding can read it through
 * Number.
 */
public final class Dp10Supplier extends Lambda implements Supplier {

    @Override
    public final Object get() {
        return DensityUtils.dp(10f);
    }

    public static final Dp10Supplier instance = new Dp10Supplier();

    public Dp10Supplier() {
        super(0);
    }
}
