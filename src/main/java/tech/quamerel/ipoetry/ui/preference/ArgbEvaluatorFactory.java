/*
 * Supplies a new ArgbEvaluator through Kotlin's Function0, so a Lazy builds the evaluator that
 * blends background colors only when it is first needed.
 */
package tech.quamerel.ipoetry.ui.preference;

import android.animation.ArgbEvaluator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgbEvaluatorFactory extends Lambda<ArgbEvaluator> implements Function0<ArgbEvaluator> {
    public static final ArgbEvaluatorFactory INSTANCE = new ArgbEvaluatorFactory();

    public ArgbEvaluatorFactory() {
        super(0);
    }

    @Override
    public final ArgbEvaluator invoke() {
        return new ArgbEvaluator();
    }
}
