// Stand-in for the placement lambda of Compose's RowColumnMeasurePolicy: places each child at its main-axis
// position, aligned on the cross axis by the column's horizontal alignment.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlacementBlock implements Function1 {
    final Placeable[] placeables;
    final ColumnMeasurePolicy policy;
    final int crossSize;
    final int[] positions;

    public PlacementBlock(Placeable[] placeables, ColumnMeasurePolicy policy, int crossSize, MeasureScope scope, int[] positions) {
        this.placeables = placeables;
        this.policy = policy;
        this.crossSize = crossSize;
        this.positions = positions;
    }

    @Override
    public Object invoke(Object scope) {
        for (int i = 0; i < placeables.length; i++) {
            Placeable p = placeables[i];
            if (p != null) {
                ((PlacementScope) scope).place(p, policy.horizontalAlignment.align(p.width, crossSize), positions[i]);
            }
        }
        return Unit.INSTANCE;
    }
}
