package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Binds a SelectionDragListener to a fixed kind, so one class serves as either its release or its
 * cancel callback; invoke() always returns Unit.INSTANCE.
 */
public final class ListenerAction implements Function0 {
    public final int kind;
    public final SelectionDragListener callback;

    public ListenerAction(SelectionDragListener callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    // kind 0 releases the drag, any other kind cancels it
    @Override
    public final Object invoke() {
        int action = this.kind;
        Unit unitValue = Unit.INSTANCE;
        SelectionDragListener selectionDragListener = this.callback;
        switch (action) {
            case 0: {
                selectionDragListener.onRelease();
                return unitValue;
            }
            default: {
                selectionDragListener.onCancel();
                return unitValue;
            }
        }
    }
}
