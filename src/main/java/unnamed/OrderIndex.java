package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * The rows that can move (also called ItemState): the ids of the ordered items that are sortable,
 * not fixed and not hidden, in list order, and each such id's position among them. Built for one
 * list instance and hidden set, which it keeps to tell when it is stale.
 */
public final class OrderIndex {
    public final List items;
    public final Set hiddenIds;
    public final List visibleIds;
    public final LinkedHashMap positions;

    private OrderIndex(List items, Set hiddenIds, List visibleIds, LinkedHashMap positions) {
        this.items = items;
        this.hiddenIds = hiddenIds;
        this.visibleIds = visibleIds;
        this.positions = positions;
    }

    public static OrderIndex build(List items, Set hiddenIds) {
        ArrayList ids = new ArrayList();
        LinkedHashMap positions = new LinkedHashMap();
        for (Object o : items) {
            ListItem item = (ListItem) o;
            // Rows that are fixed, unsortable or hidden get no position. With rows A, fixed B, C,
            // row C gets position 1.
            if (item.sortable && !item.fixed && !hiddenIds.contains(item.id)) {
                // Put before add, so each position equals the id's index in visibleIds. A repeated
                // id is listed twice but keeps only its last position.
                positions.put(item.id, ids.size());
                ids.add(item.id);
            }
        }
        // items and hiddenIds are kept as given, not copied.
        return new OrderIndex(items, hiddenIds, ids, positions);
    }
}
