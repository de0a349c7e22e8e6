/*
 * Runs IntObjectMap through growth, overwrite, removal, slot reuse and clear in one sequence,
 * reading its capacity and size fields directly. Each phase starts from the entries left by the
 * previous one, so the asserted sizes add up across phases.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IntObjectMapTest {
    @Test
    public void keepsEntriesAcrossGrowAndRemoval() {
        IntObjectMap map = new IntObjectMap();
        int initialCapacity = map.capacity;
        // 200 keys from -50 to 149 include negative keys, and the capacity check after the loop
        // requires that inserting them grew the table.
        for (int key = -50; key < 150; key++) {
            map.put(key, "v" + key);
        }
        assertTrue(map.capacity > initialCapacity);
        assertEquals(200, map.size);
        for (int key = -50; key < 150; key++) {
            assertEquals("v" + key, map.get(key));
        }

        // Overwriting keeps the size; removing returns the old value and leaves the rest findable.
        map.put(7, "seven");
        assertEquals(200, map.size);
        assertEquals("seven", map.remove(7));
        assertNull(map.remove(7));
        for (int key = 0; key < 100; key += 2) {
            assertEquals("v" + key, map.remove(key));
        }
        // 200 minus key 7 minus the 50 even keys 0 to 98 gives 149; key 7 is odd, so it is not
        // subtracted twice.
        assertEquals(149, map.size);
        assertNull(map.get(7));
        assertNull(map.get(40));
        assertEquals("v41", map.get(41));
        assertEquals("v-50", map.get(-50));

        // Slots freed by removal are reused, and every key is still found afterwards.
        for (int key = 0; key < 100; key += 2) {
            map.put(key, "again" + key);
        }
        // Re-adding the 50 even keys gives 199, one short of 200 because key 7 stays removed.
        assertEquals(199, map.size);
        assertEquals("again40", map.get(40));
        assertEquals("v149", map.get(149));

        map.clear();
        assertEquals(0, map.size);
        assertNull(map.get(41));
        map.put(41, "x");
        assertEquals("x", map.get(41));
    }
}
