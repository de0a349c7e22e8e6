/*
 * Checks the MapSlotSequenceKt iterators over androidx scatter maps and sets against a HashMap or
 * HashSet filled in step. Removals leave deleted slots among the live ones, so each iterator must
 * skip them and yield every live entry once. The wrappers are also copied through the HashMap and
 * HashSet constructors, which traverse them as java.util collections.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.collection.MutableScatterMap;
import androidx.collection.MutableScatterSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class MapSlotSequenceTest {
    @Test
    public void iteratesEntriesKeysAndValuesOfAMap() {
        MutableScatterMap map = new MutableScatterMap(0);
        Map expected = new HashMap();
        // Enough entries to fill several metadata groups, then removals leave deleted slots.
        for (int i = 0; i < 40; i++) {
            map.set("k" + i, i);
            expected.put("k" + i, i);
        }
        // Removes i = 0, 3, ..., 39, which is 14 keys, leaving 26 entries.
        for (int i = 0; i < 40; i += 3) {
            map.remove("k" + i);
            expected.remove("k" + i);
        }
        SlotMapWrapper wrapper = new SlotMapWrapper(map);

        Map seen = new HashMap();
        Iterator entries = MapSlotSequenceKt.slotMapEntries(wrapper);
        int count = 0;
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            seen.put(entry.getKey(), entry.getValue());
            count++;
        }
        assertEquals(expected.size(), count);
        assertEquals(expected, seen);

        assertEquals(expected.keySet(), collect(MapSlotSequenceKt.slotMapKeys(wrapper)));
        List values = new ArrayList();
        // Values are compared as a set and separately by count, so a value yielded twice or
        // skipped still fails.
        MapSlotSequenceKt.slotMapValues(new SlotMapHolder(wrapper.map)).forEachRemaining(values::add);
        assertEquals(new HashSet(expected.values()), new HashSet(values));
        assertEquals(expected.size(), values.size());

        // The java.util views walk the same iterators.
        assertEquals(expected, new HashMap(wrapper));
    }

    @Test
    public void iteratesElementsOfASet() {
        MutableScatterSet set = new MutableScatterSet(0);
        Set expected = new HashSet();
        for (int i = 0; i < 30; i++) {
            set.add(i * 7);
            expected.add(i * 7);
        }
        set.remove(14);
        expected.remove(14);
        SlotSetWrapper wrapper = new SlotSetWrapper(set);
        assertEquals(expected, collect(MapSlotSequenceKt.slotSetElements(wrapper)));
        assertEquals(expected, new HashSet(wrapper));

        // An empty set must give an iterator whose hasNext is false at once.
        assertEquals(new HashSet(), collect(MapSlotSequenceKt.slotSetElements(new SlotSetWrapper(new MutableScatterSet(0)))));
    }

    /**
     * Counts iterations alongside collecting, so an element yielded twice fails the size check
     * instead of merging into the set.
     */
    private static Set collect(Iterator iterator) {
        Set result = new HashSet();
        int count = 0;
        while (iterator.hasNext()) {
            result.add(iterator.next());
            count++;
        }
        assertEquals(result.size(), count);
        return result;
    }
}
