/*
 * Small synchronized cache keyed by string, holding entries of data and index-order arrays with a
 * timestamp and a lifetime. getEntry returns a new ShapeEntry built from the stored fields while
 * the entry is live; otherwise it removes the key and returns null. putEntry stores real data for
 * 30000 only when order is a permutation of the indices. putPlaceholder stores zeroed data with
 * identity order for 5000. After either write the map is held to 8 entries by removing the first
 * key in iteration order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ShapeCache {

    public final LinkedHashMap entries;

    /**
     * Mode 1 and the default use access order, so a get moves the key to the end and eviction
     * drops the least recently used key. Mode 2 uses insertion order, so eviction drops the oldest
     * inserted key.
     */
    public ShapeCache(int mode) {
        switch (mode) {
            case 1:
                this.entries = new LinkedHashMap<>(8, 0.75F, true);
                return;
            case 2:
                this.entries = new LinkedHashMap<>();
                return;
            default:
                this.entries = new LinkedHashMap<>(0, 0.75F, true);
                return;
        }
    }

    public final synchronized ShapeEntry getEntry(String key, long now) {
        ShapeEntry entry = (ShapeEntry) this.entries.get(key);
        if (entry != null) {
            long timestamp = entry.timestamp;
            // The entry is live while now lies in [timestamp, timestamp + lifetime), and a now
            // earlier than timestamp counts as expired. With timestamp 1000 and lifetime 30000,
            // now 30999 hits and now 31000 misses.
            if (now >= timestamp && now - timestamp < entry.lifetime) {
                return new ShapeEntry(entry.data, entry.order, entry.timestamp, entry.lifetime, entry.placeholder);
            }
        }
        // Reached for missing and expired keys alike; removing an absent key changes nothing.
        this.entries.remove(key);
        return null;
    }

    public final synchronized void putEntry(String key, int[] data, int[] order, long timestamp) {
        // Length mismatches and arrays longer than 512 are ignored without a message.
        if (data.length == order.length && data.length <= 512) {
            // Only accept an order that is a permutation of the indices
            boolean[] seen = new boolean[data.length];
            for (int index : order) {
                // An out-of-range or repeated index rejects the whole put, leaving any existing
                // entry under the key unchanged. For example, order [0, 0, 2] stops at the second
                // 0.
                if (index < 0 || index >= data.length || seen[index]) {
                    return;
                }
                seen[index] = true;
            }
            this.entries.put(key, new ShapeEntry(data, order, timestamp, 30000L, false));
            // A single put adds at most one key, so one removal brings the size back to 8.
            if (this.entries.size() > 8) {
                LinkedHashMap entries = this.entries;
                entries.remove(entries.keySet().iterator().next());
            }
        }
    }

    public final synchronized void putPlaceholder(int size, long timestamp, String key) {
        // Negative sizes and sizes over 512 are ignored; size 0 stores empty arrays.
        if (size >= 0) {
            if (size <= 512) {
                int[] data = new int[size];
                int[] order = new int[size];
                for (int index = 0; index < size; index++) {
                    order[index] = index;
                }
                this.entries.put(key, new ShapeEntry(data, order, timestamp, 5000L, true));
                if (this.entries.size() > 8) {
                    LinkedHashMap entries = this.entries;
                    entries.remove(entries.keySet().iterator().next());
                }
            }
        }
    }
}
