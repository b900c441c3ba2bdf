/*
 * Zero-argument Kotlin function object that builds an ArgbEvaluator. FilterActivity hands its
 * shared INSTANCE to LazyKt.lazy, so one evaluator is created on first use.
 */
package tech.quamerel.ipoetry.ui.search;

import android.animation.ArgbEvaluator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgbEvaluatorFactory extends Lambda implements Function0 {

    public static final ArgbEvaluatorFactory INSTANCE = new ArgbEvaluatorFactory();

    public ArgbEvaluatorFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ArgbEvaluator();
    }
}
