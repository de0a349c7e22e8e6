/*
 * get probes the metadata eight bytes at a time, checks the keys of slots whose byte matches the
 * hash's low seven bits, and gives up at a group containing an empty slot.
 */
package unnamed;

/**
 * Read side of IntObjectMap (androidx.collection.IntObjectMap): the table IntObjectMap writes, with
 * the same metadata layout and hash.
 */
public abstract class IntObjectMapBase {
    public long[] metadata;
    public int[] keys;
    public Object[] values;
    public int capacity;
    public int size;

    /** The value stored under key, or null. */
    public final Object get(int key) {
        int index = findKeyIndex(key);
        return index >= 0 ? this.values[index] : null;
    }

    private int findKeyIndex(int key) {
        int hashCode = Integer.hashCode(key) * -862048943;
        int hash = hashCode ^ hashCode << 16;
        int h2 = hash & 0x7f;
        int mask = this.capacity;
        // capacity serves as the mask, so it must be one less than a power of two.
        int probeOffset = hash >>> 7 & mask;
        int probeIndex = 0;
        while (true) {
            long[] metadata = this.metadata;
            int groupIndex = probeOffset >> 3;
            int bitOffset = (probeOffset & 7) << 3;
            // When bitOffset is 0 the first term is masked to zero, since a shift by 64 would
            // otherwise leave the next word unshifted.
            long group = metadata[groupIndex + 1] << 64 - bitOffset & -(long) bitOffset >> 63 | metadata[groupIndex] >>> bitOffset;
            long matches = group ^ h2 * 72340172838076673L;
            for (long bits = ~matches & matches - 72340172838076673L & 0x8080808080808080L; bits != 0L; bits &= bits - 1L) {
                int index = probeOffset + (Long.numberOfTrailingZeros(bits) >> 3) & mask;
                if (this.keys[index] == key) {
                    return index;
                }
            }
            if ((group & ~group << 6 & 0x8080808080808080L) != 0L) {
                return -1;
            }
            probeIndex += 8;
            // The step grows by 8 each round, moving the window 8, then 16, then 24 slots further,
            // wrapped by the mask.
            probeOffset = probeOffset + probeIndex & mask;
        }
    }
}
