package tech.quamerel.ipoetry.model;

/**
 * A loading placeholder row in a list; type tells which placeholder it is (0: a block of poem
 * rows).
 */
public final class SkeletonBean {

    private int type;

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
