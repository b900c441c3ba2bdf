package tech.quamerel.ipoetry.ui.collection;

import android.animation.ArgbEvaluator;

import m7.i_2;

import rx.function.a_2;

/**
 * Supplies the ArgbEvaluator used to blend the background colour animations.
 */
public final class ArgbEvaluatorSupplier extends i_2 implements a_2 {

    public static final ArgbEvaluatorSupplier INSTANCE = new ArgbEvaluatorSupplier();

    public ArgbEvaluatorSupplier() {
        super(0);
    }

    @Override
    public final Object e() {
        return new ArgbEvaluator();
    }
}
