package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * kotlin's mapOf over the files' KeyValue pairs: keys in the given order, a later pair replacing
 * an earlier one with the same key.
 */
public final class Maps {
    private Maps() {
    }

    public static Map mapOf(KeyValue... pairs) {
        // The capacity is twice the pair count, so the default 0.75 load factor never resizes
        // while filling. No pairs give an empty map.
        Map map = new LinkedHashMap(pairs.length * 2);
        for (KeyValue pair : pairs) {
            // A repeated key replaces the value, but the key keeps the position of its first
            // occurrence.
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
