/*
 * A shared zero-argument Kotlin function that builds a fresh JniUtils on every invoke and keeps no
 * instance.
 */
package tech.quamerel.ipoetry.utils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class JniUtilsSupplier extends Lambda implements Function0 {

    public static final JniUtilsSupplier INSTANCE = new JniUtilsSupplier();

    public JniUtilsSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new JniUtils();
    }
}
