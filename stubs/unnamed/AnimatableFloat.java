// Stand-in for Compose's Animatable<Float> as the burst drawing reads it: a progress from 0 that update
// carries to its end (1).
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class AnimatableFloat {
    private final MutableState state = SnapshotStateKt.mutableStateOf(0.0F, SnapshotStateKt.structuralEqualityPolicy());

    public Object getValue() {
        return state.getValue();
    }

    public static void update(AnimatableFloat animatable) {
        // Jumps to 1 at once; nothing animates.
        animatable.state.setValue(1.0F);
    }
}
