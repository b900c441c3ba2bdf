package app.ad.adapter;

import app.util.DensityUtils;

import app.internal.Lambda;

import rx.function.Supplier;

/**
 * Shared singleton that supplies 20dp in pixels, boxed so getHorizontalPadding can read it through
 * Number.
 */
public final class Dp20Supplier extends Lambda implements Supplier {

    @Override
    public final Object get() {
        return DensityUtils.dp(20f);
    }

    public static final Dp20Supplier instance = new Dp20Supplier();

    public Dp20Supplier() {
        super(0);
    }
}
