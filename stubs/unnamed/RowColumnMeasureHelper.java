// Stand-in for Compose's RowColumnMeasurePolicy.measure: unweighted children first, then weighted children
// share what is left of the main axis; the policy arranges and places them.
package unnamed;

import java.util.List;

public final class RowColumnMeasureHelper {
    public static MeasureResult measure(IntrinsicMeasurePolicy policy, int mainMin, int crossMin, int mainMax, int crossMax,
                                        int spacing, MeasureScope scope, List measurables, Placeable[] placeables, int count) {
        int inf = Constraints.INF;
        int used = spacing * Math.max(0, count - 1);
        int cross = 0;
        float totalWeight = 0;
        for (int i = 0; i < count; i++) {
            float w = ParentDataUtils.weight(ParentDataUtils.parentData((IntrinsicMeasurable) measurables.get(i)));
            if (w > 0) {
                totalWeight += w;
                continue;
            }
            int left = mainMax == inf ? inf : Math.max(0, mainMax - used);
            Placeable p = ((MeasurableChild) measurables.get(i)).measure(policy.createConstraints(0, left, crossMax, false));
            placeables[i] = p;
            used += policy.placeableHeight(p);
            cross = Math.max(cross, policy.placeableWidth(p));
        }
        if (totalWeight > 0) {
            int left = mainMax == inf ? 0 : Math.max(0, mainMax - used);
            for (int i = 0; i < count; i++) {
                float w = ParentDataUtils.weight(ParentDataUtils.parentData((IntrinsicMeasurable) measurables.get(i)));
                if (w > 0) {
                    // Each weighted child's share is rounded on its own, so the shares need not
                    // add up to left. For example, left 10 over weights 1, 1, 1 gives 3, 3, 3
                    // here, where Compose hands out the leftover pixel for 4, 3, 3.
                    int size = Math.round(left * w / totalWeight);
                    Placeable p = ((MeasurableChild) measurables.get(i)).measure(policy.createConstraints(size, size, crossMax, true));
                    placeables[i] = p;
                    used += policy.placeableHeight(p);
                    cross = Math.max(cross, policy.placeableWidth(p));
                }
            }
        }
        int mainSize = Math.max(used, mainMin);
        if (mainMax != inf) {
            mainSize = Math.min(mainSize, mainMax);
        }
        int crossSize = Math.max(cross, crossMin);
        int[] sizes = new int[count];
        for (int i = 0; i < count; i++) {
            sizes[i] = placeables[i] == null ? 0 : policy.placeableHeight(placeables[i]);
        }
        int[] positions = new int[count];
        policy.placeChildren(mainSize, scope, sizes, positions);
        return policy.layoutChildren(placeables, scope, positions, mainSize, crossSize);
    }
}
