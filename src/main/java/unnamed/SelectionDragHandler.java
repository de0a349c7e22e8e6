package unnamed;

public final class SelectionDragHandler implements SelectionDragListener {
     
    public final wi1 state;
     
    public final boolean isStart;

    public SelectionDragHandler(wi1 state, boolean isStart) {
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
        q30 handle = this.isStart ? q30.SelectionStart : q30.SelectionEnd;
        this.state.q.setValue(handle);
        long handlePosition = g81.a(this.state.l(this.isStart));
        ie0 fieldState = this.state.d;
        if (fieldState != null) {
            sj1 layout = fieldState.d();
            if (layout != null) {
                this.state.n = layout.e(handlePosition);
                this.state.r.setValue(new PackedOffset(this.state.n));
                // Drag offset restarts at zero; onDrag adds each delta to it and places the handle
                // at n + p.
                this.state.p = 0L;
                this.state.s = -1;
                ie0 currentFieldState = this.state.d;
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
        ej1 layoutResult = this.state.n();
        long currentPosition = this.state.i().packed;
        SelectionAdjustment adjustment = SelectionAdjustments.CharacterWithWordAccelerate;
        wi1.c(this.state, layoutResult, currentPosition, false, this.isStart, adjustment, true, new e40(9));
        this.state.t(false);
    }

    @Override
    public final void onCancel() {
    }
}
