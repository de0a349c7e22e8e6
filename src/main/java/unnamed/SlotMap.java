package unnamed;

import androidx.collection.ScatterMap;

/**
 * The arrays of an androidx.collection.ScatterMap, read afresh on each call, for MapSlotSequence.
 */
public final class SlotMap {
    public final ScatterMap map;

    public SlotMap(ScatterMap map) {
        this.map = map;
    }

    public long[] getMetadata() {
        // Read through map on every call, because ScatterMap replaces its arrays when it grows.
        return this.map.metadata;
    }

    public Object[] getKeys() {
        return this.map.keys;
    }

    public Object[] getValues() {
        return this.map.values;
    }
}
