/*
 * applyOrder ranks each saved id found among the items, sorts the ranked items by rank in a
 * TreeMap, then walks the items again, putting the next ranked item wherever any ranked item
 * stood.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Orders items by a saved id order: items it names fill their slots in that order; the others keep their slots. */
public final class FallbackRule {
    public static ArrayList applyOrder(List items, List savedOrder) {
        Map<Integer, Object> named = new TreeMap<>();
        Set<Object> ids = new HashSet<>();
        for (Object item : items) {
            ids.add(((ListItem) item).id);
        }
        int rank = 0;
        Map<Object, Integer> ranks = new java.util.HashMap<>();
        for (Object id : savedOrder) {
            // Saved ids absent from items are skipped, and a repeated id keeps its first rank, so
            // ranks stay dense from 0.
            if (ids.contains(id) && !ranks.containsKey(id)) {
                ranks.put(id, rank++);
            }
        }
        for (Object item : items) {
            Integer r = ranks.get(((ListItem) item).id);
            if (r != null) {
                named.put(r, item);
            }
        }
        Iterator<Object> next = named.values().iterator();
        ArrayList result = new ArrayList(items.size());
        for (Object item : items) {
            // With items A, B, C and saved order C, A: A and C get ranks 1 and 0, so the result is
            // C, B, A.
            result.add(ranks.containsKey(((ListItem) item).id) ? next.next() : item);
        }
        return result;
    }
}
