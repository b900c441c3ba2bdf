package app.author;

import k1.l_2;

import rx.function.a_2;

import m7.i_2;

public final class CornerRadiusProvider extends i_2 implements a_2 {
    public static final CornerRadiusProvider INSTANCE = new CornerRadiusProvider();

    @Override
    public final Object e() {
        // Header avatar corner radius, 27.5 through the same call poem covers use.
        return l_2.a(27.5f);
    }

    public CornerRadiusProvider() {
        super(0);
    }
}
