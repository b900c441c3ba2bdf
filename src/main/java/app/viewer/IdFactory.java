package app.viewer;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Each e() call supplies 0 as a Long.
 * e() is this invoke().
 */
public final class IdFactory extends Lambda implements Function0 {

    public static final IdFactory instance = new IdFactory();


    public IdFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(0);
    }
}
