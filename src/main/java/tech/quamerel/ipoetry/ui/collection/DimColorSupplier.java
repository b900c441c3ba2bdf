/*
 * Supplies the dim backdrop color, parsed from the ARGB literal, for CollectionActivity's lazy
 * dimColor field; fades end at this color on entry and start from it on dismiss.
 */
package tech.quamerel.ipoetry.ui.collection;

import android.graphics.Color;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class DimColorSupplier extends Lambda implements Function0 {

    public static final DimColorSupplier INSTANCE = new DimColorSupplier();

    public DimColorSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Color.parseColor("#4D000000");
    }
}
