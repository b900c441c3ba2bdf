package tech.quamerel.ipoetry.utils;

import rx.function.a_2;

import m7.i_2;

public final class JniUtilsSupplier extends i_2 implements a_2 {

    public static final JniUtilsSupplier INSTANCE = new JniUtilsSupplier();

    public JniUtilsSupplier() {
        super(0);
    }

    /**
     * Each call builds a new JniUtils and runs its whole load attempt again.
     */
    @Override
    public final Object e() {
        return new JniUtils();
    }
}
