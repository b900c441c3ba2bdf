/*
 * Supplies a fully transparent color for CollectionActivity's lazy transparentColor field: the
 * backdrop fades in from this color and fades out to it on dismiss.
 */
package tech.quamerel.ipoetry.ui.collection;

import android.graphics.Color;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class TransparentColorSupplier extends Lambda implements Function0 {

    public static final TransparentColorSupplier INSTANCE = new TransparentColorSupplier();

    public TransparentColorSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Color.parseColor("#00000000");
    }
}
