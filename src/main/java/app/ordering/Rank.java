/*
 * Defines ranks with levels 0 to 10 and a strict flag: the odd levels 1 to 9 are strict, and level
 * 10 appears in both forms. covers decides ordering by comparing levels and then the flag.
 */
package app.ordering;

public final class Rank {
    public final int level;
    public final boolean strict;

    public static final Rank NONE = new Rank(0, false);
    public static final Rank SECOND;
    public static final Rank FOURTH;
    public static final Rank SIXTH;
    public static final Rank NINTH;

    public static final Rank VALUES[];

    static {
        final Rank first = new Rank(1, true);
        SECOND = new Rank(2, false);
        final Rank third = new Rank(3, true);
        FOURTH = new Rank(4, false);
        final Rank fifth = new Rank(5, true);
        SIXTH = new Rank(6, false);
        final Rank seventh = new Rank(7, true);
        final Rank eighth = new Rank(8, false);
        NINTH = new Rank(9, true);
        // Index equals level for entries 0 to 9, while indexes 10 and 11 both hold level 10,
        // non-strict first and strict second.
        VALUES = new Rank[]{
            NONE, first, SECOND, third, FOURTH, fifth, SIXTH, seventh, eighth, NINTH, new Rank(10, false), new Rank(10, true)
        };
    }

    public Rank(final int l, final boolean s) {
        level = l;
        strict = s;
    }

    // Lower levels are covered; an equal level only when not strict or when this is NINTH.
    public final boolean covers(final Rank rank) {
        final int l = level;
        // For example, fifth (5, strict) covers FOURTH but not another level-5 rank, while SIXTH
        // (6, non-strict) covers any level-6 rank.
        return l < rank.level || (!strict || this == NINTH) && l == rank.level;
    }
}
