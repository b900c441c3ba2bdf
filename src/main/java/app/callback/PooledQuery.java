/*
 * Reusable query that holds SQL text and typed argument values, drawn from and returned to a
 * static pool keyed by capacity. obtain hands out the smallest pooled instance whose capacity
 * covers the requested argument count, or a new one. The bind methods record a type code and a
 * value per 1-based index, and bindTo replays indices 1 through bindCount onto a real statement.
 * release puts the instance back and trims the pool.
 */
package app.callback;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class PooledQuery implements SupportSQLiteQuery, SupportSQLiteProgram {

    public final int capacity;
    // cached sql query
    public volatile String sql;
    /**
     * Per-index type codes: 1 null, 2 long, 3 double, 4 string, 5 blob. The initial 0 is skipped
     * by bindTo.
     */
    public final int[] types;
    public final long[] longValues;
    public final double[] doubleValues;
    public final String[] stringValues;
    public final byte[][] blobValues;
    /**
     * Number of arguments bindTo replays, which may be below capacity: obtain(sql, 3) can return a
     * capacity-5 instance that binds only indices 1 to 3.
     */
    public int bindCount;

    public static PooledQuery obtain(String objWithSQL, int i) {
        synchronized (POOL) {
            // get entry for the provided count
            Map.Entry<Integer, PooledQuery> entry = POOL.ceilingEntry(i);
            if (entry != null) {
                POOL.remove(entry.getKey());
                PooledQuery qq = entry.getValue();
                qq.sql = objWithSQL;
                qq.bindCount = i;
                return qq;
            }
        }
        PooledQuery query = new PooledQuery(i);
        query.sql = objWithSQL;
        query.bindCount = i;
        return query;
    }

    public static final TreeMap<Integer, PooledQuery> POOL = new TreeMap<>();
    private static final int POOL_LIMIT = 15;

    public PooledQuery(int capacity) {
        this.capacity = capacity;
        // One extra slot because argument indices start at 1; slot 0 stays unused.
        int len = capacity + 1;
        types = new int[len];
        longValues = new long[len];
        doubleValues = new double[len];
        stringValues = new String[len];
        blobValues = new byte[len][];
    }

    public void release() {
        synchronized (POOL) {
            // The pool holds one instance per capacity, so releasing a second instance of the same
            // size replaces the first.
            POOL.put(capacity, this);
            int size = POOL.size();
            if (size > POOL_LIMIT) {
                // Trims to 10 by dropping the largest capacities: 16 entries give d = 6, which
                // removes the six highest keys.
                int d = size - 10;
                Iterator<Integer> iterator = POOL.descendingKeySet().iterator();
                for (;d > 0;--d){
                    iterator.next();
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public final void bindDouble(int index, double value) {
        types[index] = 3;
        doubleValues[index] = value;
    }

    @Override
    public final void bindString(int index, String value) {
        types[index] = 4;
        stringValues[index] = value;
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        types[index] = 5;
        blobValues[index] = value;
    }

    @Override
    public final void bindLong(int index, long value) {
        types[index] = 2;
        longValues[index] = value;
    }

    @Override
    public final void bindNull(int index) {
        types[index] = 1;
    }

    @Override
    public final void close() {

    }

    @Override
    public final int getArgCount() {
        return bindCount;
    }

    @Override
    public final void clearBindings() {
        // Type 1 makes bindTo bind null at every index. Longs and doubles are left in place
        // because their type codes no longer select them.
        Arrays.fill(types, 1);
        Arrays.fill(stringValues, null);
        Arrays.fill(blobValues, null);
    }

    @Override
    public final String getSql() {
        return sql;
    }

    @Override
    public final void bindTo(SupportSQLiteProgram statement) {
        for (int index = 1; index <= bindCount; ++index) {
            switch (types[index]) {
                case 1:
                    statement.bindNull(index);
                    break;
                case 2:
                    statement.bindLong(index, longValues[index]);
                    break;
                case 3:
                    statement.bindDouble(index, doubleValues[index]);
                    break;
                case 4:
                    statement.bindString(index, stringValues[index]);
                    break;
                case 5:
                    statement.bindBlob(index, blobValues[index]);
                    break;
                default:
                    // do nothing
            }
        }
    }
}
