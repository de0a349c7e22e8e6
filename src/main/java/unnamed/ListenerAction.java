package unnamed;

/**
 * Binds a SelectionDragListener to a fixed kind, so one class serves as either its release or its
 * cancel callback; a() always returns kn1.a.
 */
public final class ListenerAction implements x00 {
    public final int kind;
    public final SelectionDragListener callback;

    public ListenerAction(SelectionDragListener callback, int n) {
        this.kind = n;
        this.callback = callback;
    }

    // kind 0 releases the drag, any other kind cancels it
    @Override
    public final Object a() {
        int n = this.kind;
        kn1 unitValue = kn1.a;
        SelectionDragListener selectionDragListener = this.callback;
        switch (n) {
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
