package shared;

/**
 * Holder of the Entry type that rx.core.Platform keeps its shared static slot in.
 */
public final class Registry {

    /**
     * One registered value; nothing reads one yet.
     */
    public static final class Entry {
    }
}
