/*
 * Kotlin Function0 singleton giving the dimmed backdrop color, a partly transparent black parsed
 * from an #AARRGGBB string, used as a lazy initializer.
 */
package tech.quamerel.ipoetry.ui.share;

import android.graphics.Color;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShadeColorSupplier extends Lambda implements Function0 {

    public static final ShadeColorSupplier INSTANCE = new ShadeColorSupplier();

    public ShadeColorSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Color.parseColor("#4D000000");
    }
}
