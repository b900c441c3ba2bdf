package helpers;

/**
 * A hash set kept in one power-of-two array with linear probing (RxJava's OpenHashSet), with the
 * members that CompositeDisposable probes made public. It grows at three quarters full.
 */
public final class LinearProbingSet<T> {
    public static final int PHI = 0x9E3779B9;

    public int mask = 15;
    public int size;
    public int maxSize = 12;
    public Object[] slots = new Object[16];

    /**
     * Mixes the hash bits so that keys with close hashes land apart.
     */
    public static int spread(int x) {
        int h = x * PHI;
        return h ^ (h >>> 16);
    }

    /**
     * False if an equal value is already present.
     */
    public boolean add(T value) {
        Object[] a = this.slots;
        int m = this.mask;
        int pos = spread(value.hashCode()) & m;
        Object current = a[pos];
        while (current != null) {
            if (current.equals(value)) {
                return false;
            }
            pos = pos + 1 & m;
            current = a[pos];
        }
        a[pos] = value;
        if (++this.size >= this.maxSize) {
            rehash();
        }
        return true;
    }

    /**
     * Empties slot index and moves later values of the same probe run back into the gap, so each
     * one stays reachable from its home slot.
     */
    public boolean removeAt(int index, Object[] a, int m) {
        this.size--;
        while (true) {
            int last = index;
            index = index + 1 & m;
            Object current;
            while (true) {
                current = a[index];
                if (current == null) {
                    a[last] = null;
                    return true;
                }
                int home = spread(current.hashCode()) & m;
                // The value may move back unless its home lies in (last, index], cyclically.
                if (last <= index ? last >= home || home > index : last >= home && home > index) {
                    break;
                }
                index = index + 1 & m;
            }
            a[last] = current;
        }
    }

    public void rehash() {
        int capacity = this.slots.length << 1;
        int m = capacity - 1;
        Object[] b = new Object[capacity];
        for (Object value : this.slots) {
            if (value != null) {
                int pos = spread(value.hashCode()) & m;
                while (b[pos] != null) {
                    pos = pos + 1 & m;
                }
                b[pos] = value;
            }
        }
        this.mask = m;
        this.maxSize = (int) (capacity * 0.75f);
        this.slots = b;
    }
}
