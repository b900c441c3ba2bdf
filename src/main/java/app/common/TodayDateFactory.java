/*
 * Supplies the TodayDate lazy. Its single shared instance is invoked on first access and returns a
 * new TodayDate.
 */
package app.common;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TodayDateFactory extends Lambda implements Function0 {

    public static final TodayDateFactory instance = new TodayDateFactory();

    @Override
    public final Object invoke() {
        return new TodayDate();
    }

    public TodayDateFactory() {
        super(0);
    }
}
