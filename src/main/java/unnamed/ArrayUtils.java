package unnamed;

import java.util.Arrays;

/**
 * Array helpers of kotlin.collections.ArraysKt that IntObjectMap uses.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static void fill(long[] array, long value) {
        Arrays.fill(array, value);
    }

    /** Sets the elements from fromIndex (inclusive) to toIndex (exclusive) to null. */
    public static void clearRange(Object[] array, int fromIndex, int toIndex) {
        // Throws when fromIndex > toIndex or either index is out of bounds.
        Arrays.fill(array, fromIndex, toIndex, null);
    }

    public static int lastIndex(long[] array) {
        // Gives -1 for an empty array.
        return array.length - 1;
    }
}
