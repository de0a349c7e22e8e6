package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

import androidx.collection.ScatterSet;

/**
 * Read-only java.util.Set view of an androidx.collection.ScatterSet (ScatterSet.asSet()); its
 * elements are walked by MapSlotSequence.
 */
public final class SlotSetWrapper extends AbstractSet {
    public final SlotSet set;

    public SlotSetWrapper(ScatterSet set) {
        this.set = new SlotSet(set);
    }

    @Override
    public Iterator iterator() {
        return MapSlotSequenceKt.slotSetElements(this);
    }

    @Override
    public int size() {
        return this.set.set.getSize();
    }
}
