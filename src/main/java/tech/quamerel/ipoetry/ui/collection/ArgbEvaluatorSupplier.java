/*
 * Supplies a new ArgbEvaluator through a shared singleton Function0, so CollectionActivity's lazy
 * field builds the evaluator only when a backdrop color animation first needs it.
 */
package tech.quamerel.ipoetry.ui.collection;

import android.animation.ArgbEvaluator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class ArgbEvaluatorSupplier extends Lambda implements Function0 {

    public static final ArgbEvaluatorSupplier INSTANCE = new ArgbEvaluatorSupplier();

    public ArgbEvaluatorSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ArgbEvaluator();
    }
}
