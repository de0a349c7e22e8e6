package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Places AdaptiveListPaneMeasurePolicy's two panes: mode 0 stacks second under first with gap
 * between them, mode 1 puts second right of first.
 */
public final class PanePlacer implements Function1 {
    private final Placeable first;
    private final Placeable second;
    private final int gap;
    private final int mode;

    public PanePlacer(Placeable a, Placeable b, int gap, int mode) {
        // Mode 0 swaps the two, so b goes on top and a below it.
        this.first = mode == 0 ? b : a;
        this.second = mode == 0 ? a : b;
        this.gap = gap;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object scope) {
        PlacementScope placement = (PlacementScope) scope;
        placement.place(first, 0, 0);
        if (mode == 0) {
            // For example, with first 100 px high and gap 8, second's top is at 108.
            placement.place(second, 0, first.height + gap);
        } else {
            // Any mode other than 0 places side by side, and the gap is then horizontal.
            placement.place(second, first.width + gap, 0);
        }
        return Unit.INSTANCE;
    }
}
