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
        this.state.q.setValue(null);
        this.state.r.setValue(null);
        // Releasing clears the handle and position before calling t(true); onClear does the same.
        this.state.t(true);
    }

    @Override
    public final void onClear() {
        this.state.q.setValue(null);
        this.state.r.setValue(null);
        this.state.t(true);
    }

    @Override
    public final void onStart() {
        // The active handle is set before the layout check, so it stays set even when no field
        // state or layout is available.
        Handle handle = this.isStart ? Handle.SelectionStart : Handle.SelectionEnd;
        this.state.q.setValue(handle);
        long handlePosition = SelectionHandles.getAdjustedCoordinates(this.state.l(this.isStart));
        LegacyTextFieldState fieldState = this.state.fieldState;
        if (fieldState != null) {
            TextLayoutResultProxy layout = fieldState.d();
            if (layout != null) {
                this.state.n = layout.e(handlePosition);
                this.state.r.setValue(new PackedOffset(this.state.n));
                // Drag offset restarts at zero; onDrag adds each delta to it and places the handle
                // at n + p.
                this.state.p = 0L;
                this.state.s = -1;
                LegacyTextFieldState currentFieldState = this.state.fieldState;
                if (currentFieldState != null) {
                    currentFieldState.q.setValue(true);
                }
                this.state.t(false);
            }
        }
    }

    @Override
    public final void onDown(long offset, SelectionAdjustment adjustment) {
    }

    @Override
    public final void onDrag(long offset) {
        this.state.p = PackedOffset.plus(this.state.p, offset);
        long dragPosition = PackedOffset.plus(this.state.n, this.state.p);
        this.state.r.setValue(new PackedOffset(dragPosition));
        TextFieldValue layoutResult = this.state.n();
        long currentPosition = this.state.i().packed;
        SelectionAdjustment adjustment = SelectionAdjustments.CharacterWithWordAccelerate;
        TextFieldSelectionManager.c(this.state, layoutResult, currentPosition, false, this.isStart, adjustment, true, new TouchSelectionMarker(9));
        this.state.t(false);
    }

    @Override
    public final void onCancel() {
    }
}
