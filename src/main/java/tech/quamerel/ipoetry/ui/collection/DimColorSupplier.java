package tech.quamerel.ipoetry.ui.collection;

import android.graphics.Color;

import m7.i_2;

import rx.function.a_2;

public final class DimColorSupplier extends i_2 implements a_2 {

    public static final DimColorSupplier INSTANCE = new DimColorSupplier();

    public DimColorSupplier() {
        super(0);
    }

    @Override
    public final Object e() {
        // Black at alpha 0x4D, 77 of 255 or about 30%, the dimmed backdrop.
        return Color.parseColor("#4D000000");
    }
}
