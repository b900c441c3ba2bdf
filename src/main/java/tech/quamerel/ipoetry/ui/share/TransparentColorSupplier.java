/*
 * Kotlin Function0 singleton giving fully transparent black, the start or end color when the share
 * backdrop fades, used as a lazy initializer.
 */
package tech.quamerel.ipoetry.ui.share;

import android.graphics.Color;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TransparentColorSupplier extends Lambda implements Function0 {

    public static final TransparentColorSupplier INSTANCE = new TransparentColorSupplier();

    public TransparentColorSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Color.parseColor("#00000000");
    }
}
