package unnamed;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;

/**
 * Float cell kept in a snapshot state, so composition reading it recomposes when it is set.
 */
public final class FloatHolder {
    public final MutableFloatState state;

    public FloatHolder(float initial) {
        // Primitive float state, so reads and writes do not box the value.
        this.state = PrimitiveSnapshotStateKt.mutableFloatStateOf(initial);
    }

    public float get() {
        return state.getFloatValue();
    }

    public void set(float value) {
        state.setFloatValue(value);
    }
}
