package app.viewer;

import rx.function.a_2;

import m7.i_2;

/**
 * Each e() call supplies 0 as a Long.
 */
public final class IdFactory extends i_2 implements a_2 {

    public static final IdFactory instance = new IdFactory();


    public IdFactory() {
        super(0);
    }

    @Override
    public final Object e() {
        return Long.valueOf(0);
    }
}
