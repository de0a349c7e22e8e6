package unnamed;

import androidx.collection.ScatterSet;

/**
 * The arrays of an androidx.collection.ScatterSet, read afresh on each call, for MapSlotSequence.
 */
public final class SlotSet {
    public final ScatterSet set;

    /**
     * The arrays are read from the set on every call, so after the set rehashes the next call
     * returns the new ones.
     */
    public SlotSet(ScatterSet set) {
        this.set = set;
    }

    public long[] getMetadata() {
        return this.set.metadata;
    }

    public Object[] getElements() {
        return this.set.elements;
    }
}
