package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Records where a row sits (tag 3), so a press can be matched to it while dragging. */
public final class MoveHandlerLambda implements Function1 {
    public final int tag;
    public final ReorderController controller;
    public final ListItem item;

    public MoveHandlerLambda(int tag, ReorderController controller, ListItem item) {
        this.tag = tag;
        this.controller = controller;
        this.item = item;
    }

    @Override
    public Object invoke(Object coordinates) {
        // The latest reported coordinates win, so a press is matched against where the row was
        // last placed.
        controller.itemCoordinates.put(item.id, coordinates);
        return Unit.INSTANCE;
    }
}
