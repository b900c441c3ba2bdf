package tech.quamerel.ipoetry.ui.collection;

import android.graphics.Color;

import m7.i_2;

import rx.function.a_2;

public final class TransparentColorSupplier extends i_2 implements a_2 {

    public static final TransparentColorSupplier INSTANCE = new TransparentColorSupplier();

    public TransparentColorSupplier() {
        super(0);
    }

    @Override
    public final Object e() {
        // Fully transparent black, used at the start of the fade-in and the end of the fade-out.
        return Color.parseColor("#00000000");
    }
}
