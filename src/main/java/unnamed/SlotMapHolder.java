package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * Read-only collection of a SlotMap's values (the values view of ScatterMap.asMap()).
 */
public final class SlotMapHolder extends AbstractCollection {
    public final Object source;

    public SlotMapHolder(SlotMap source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return MapSlotSequenceKt.slotMapValues(this);
    }

    @Override
    public int size() {
        // Taken from the map, not counted by iterating, so it is current on every call.
        return ((SlotMap) this.source).map.getSize();
    }
}
