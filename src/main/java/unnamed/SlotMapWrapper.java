/*
 * Exposes a ScatterMap as a read-only java.util.Map. size reads the map directly, and the entry,
 * key and value views iterate through MapSlotSequence. Lookups such as get are inherited from
 * AbstractMap, which scans entrySet one entry at a time.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import androidx.collection.ScatterMap;

/**
 * Read-only java.util.Map view of an androidx.collection.ScatterMap (ScatterMap.asMap()); its
 * entries, keys and values are walked by MapSlotSequence.
 */
public final class SlotMapWrapper extends AbstractMap {
    public final SlotMap map;

    public SlotMapWrapper(ScatterMap map) {
        // SlotMap rereads the map's arrays on each call, so every new iterator walks the map's
        // current contents.
        this.map = new SlotMap(map);
    }

    @Override
    public int size() {
        // Every view reports this same size, so the counts of the entry and key sets always agree
        // with the map.
        return this.map.map.getSize();
    }

    @Override
    public Set entrySet() {
        // The anonymous set captures owner to delegate both iteration and size back to this
        // wrapper.
        SlotMapWrapper owner = this;
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return MapSlotSequenceKt.slotMapEntries(owner);
            }

            @Override
            public int size() {
                return owner.size();
            }
        };
    }

    @Override
    public Set keySet() {
        SlotMapWrapper owner = this;
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return MapSlotSequenceKt.slotMapKeys(owner);
            }

            @Override
            public int size() {
                return owner.size();
            }
        };
    }

    @Override
    public Collection values() {
        // Each call returns a new SlotMapHolder over the same SlotMap, so the collections differ
        // but see the same data.
        return new SlotMapHolder(this.map);
    }
}
