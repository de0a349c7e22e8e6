/*
 * Drives one selection handle of a text field while it is dragged, writing the drag state into the
 * shared TextFieldSelectionManager. isStart picks which handle moves. onStart records the starting
 * point, onDrag accumulates deltas and recomputes the selection, and onRelease or onClear reset
 * the drag state and bring the floating toolbar back. onDrag depends on dragBeginPosition and
 * dragTotalDistance that onStart sets, so onStart must run first.
 */
package unnamed;

public final class SelectionDragHandler implements SelectionDragListener {
     
    public final TextFieldSelectionManager state;
     
    public final boolean isStart;

    public SelectionDragHandler(TextFieldSelectionManager state, boolean isStart) {
        this.state = state;
        this.isStart = isStart;
    }

    @Override
    public final void onRelease() {
        this.state.draggingHandle.setValue(null);
        this.state.currentDragPosition.setValue(null);
        // Releasing clears the handle and position before calling updateFloatingToolbar(true); onClear
        // does the same.
        this.state.updateFloatingToolbar(true);
    }

    @Override
    public final void onClear() {
        this.state.draggingHandle.setValue(null);
        this.state.currentDragPosition.setValue(null);
        this.state.updateFloatingToolbar(true);
    }

    @Override
    public final void onStart() {
        // The same class serves both handles, and isStart alone decides which one is marked as
        // dragging.
        Handle handle = this.isStart ? Handle.SelectionStart : Handle.SelectionEnd;
        this.state.draggingHandle.setValue(handle);
        long handlePosition = SelectionHandles.getAdjustedCoordinates(this.state.getHandlePosition(this.isStart));
        LegacyTextFieldState fieldState = this.state.fieldState;
        // If there is no field state or no layout yet, only draggingHandle is set, and no begin
        // position or toolbar update happens.
        if (fieldState != null) {
            TextLayoutResultProxy layout = fieldState.layoutResult();
            if (layout != null) {
                this.state.dragBeginPosition = layout.translateInnerToDecorationCoordinates(handlePosition);
                this.state.currentDragPosition.setValue(new PackedOffset(this.state.dragBeginPosition));
                // Drag offset restarts at zero; onDrag adds each delta to it and places the handle
                // at dragBeginPosition + dragTotalDistance.
                this.state.dragTotalDistance = 0L;
                // A raw offset of -1 marks that no drag offset has been seen yet.
                this.state.previousRawDragOffset = -1;
                LegacyTextFieldState currentFieldState = this.state.fieldState;
                if (currentFieldState != null) {
                    currentFieldState.isInTouchMode.setValue(true);
                }
                // The toolbar is passed false while dragging; release and clear pass true.
                this.state.updateFloatingToolbar(false);
            }
        }
    }

    /**
     * Press-down needs no handling here; the drag begins in onStart.
     */
    @Override
    public final void onDown(long offset, SelectionAdjustment adjustment) {
    }

    @Override
    public final void onDrag(long offset) {
        // Deltas are summed rather than replacing the position. For example, a begin position of
        // (100, 50) with deltas (5, 0) then (3, 2) gives a total of (8, 2), so the handle sits at
        // (108, 52).
        this.state.dragTotalDistance = PackedOffset.plus(this.state.dragTotalDistance, offset);
        long dragPosition = PackedOffset.plus(this.state.dragBeginPosition, this.state.dragTotalDistance);
        this.state.currentDragPosition.setValue(new PackedOffset(dragPosition));
        TextFieldValue fieldValue = this.state.getValue();
        long currentPosition = this.state.getCurrentDragPosition().packed;
        SelectionAdjustment adjustment = SelectionAdjustments.CharacterWithWordAccelerate;
        // The selection is recomputed from the new drag position, using
        // character-with-word-accelerate adjustment for the handle chosen by isStart.
        TextFieldSelectionManager.updateSelection(this.state, fieldValue, currentPosition, false, this.isStart, adjustment, true, new TouchSelectionMarker(9));
        this.state.updateFloatingToolbar(false);
    }

    /**
     * Cancelling a drag does nothing, so the drag state stays as it was.
     */
    @Override
    public final void onCancel() {
    }
}
