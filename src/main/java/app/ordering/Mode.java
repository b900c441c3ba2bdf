/*
 * Defines a fixed set of modes with values 0 to 4, each carrying enabled and strict flags. Only
 * mode 1 is strict, and only SECOND is disabled.
 */
package app.ordering;

public final class Mode {
    public final int value;
    public final boolean enabled;
    public final boolean strict;
    public static final Mode NONE = new Mode(0, true, false);
    public static final Mode SECOND;
    public static final Mode THIRD;
    public static final Mode FOURTH;
    public static final Mode VALUES[];

    static {
        final Mode first = new Mode(1, true, true);
        SECOND = new Mode(2, false, false);
        THIRD = new Mode(3, true, false);
        FOURTH = new Mode(4, true, false);
        // VALUES is indexed by value, so VALUES[i].value equals i.
        VALUES = new Mode[]{NONE, first, SECOND, THIRD, FOURTH};
    }

    public Mode(final int v, final boolean e, final boolean s) {
        value = v;
        enabled = e;
        strict = s;
    }
}
