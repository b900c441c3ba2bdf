/*
 * Kotlin Function0 singleton that builds a new ArgbEvaluator on each invoke, used as the
 * initializer of a lazily created evaluator for color animations.
 */
package tech.quamerel.ipoetry.ui.share;

import android.animation.ArgbEvaluator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgbEvaluatorSupplier extends Lambda implements Function0 {

    public static final ArgbEvaluatorSupplier INSTANCE = new ArgbEvaluatorSupplier();

    public ArgbEvaluatorSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ArgbEvaluator();
    }
}
