/*
 * Each method hands its capacity straight to ScatterMapKt, so these sizing rules match
 * androidx.collection's own tables.
 */
package unnamed;

import androidx.collection.ScatterMapKt;

/**
 * Capacity rules and the empty metadata of androidx.collection's hash tables.
 */
public final class HashTables {
    /**
     * Holds the library's own array rather than a copy, so writing to it would change every table
     * sharing it.
     */
    public static final long[] EMPTY_GROUP = ScatterMapKt.EmptyGroup;

    private HashTables() {
    }

    public static int loadedCapacity(int capacity) {
        return ScatterMapKt.loadedCapacity(capacity);
    }

    public static int unloadedCapacity(int capacity) {
        return ScatterMapKt.unloadedCapacity(capacity);
    }

    public static int normalizeCapacity(int capacity) {
        return ScatterMapKt.normalizeCapacity(capacity);
    }

    public static int nextCapacity(int capacity) {
        return ScatterMapKt.nextCapacity(capacity);
    }
}
