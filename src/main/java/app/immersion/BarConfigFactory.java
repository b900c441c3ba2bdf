/*
 * Supplies BarConfig's lazy sLazyInstance. It is invoked on the first getInstance and creates the
 * shared BarConfig with its default field values.
 */
package app.immersion;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BarConfigFactory extends Lambda implements Function0 {

    public static final BarConfigFactory instance = new BarConfigFactory();

    public BarConfigFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new BarConfig();
    }
}
