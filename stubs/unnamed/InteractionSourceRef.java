// Stand-in for Compose's MutableInteractionSource (also InteractionSource and ElementOwner): whether the
// element is pressed or dragged, as snapshot state.
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public class InteractionSourceRef {
    public final MutableState pressed = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState dragged = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
}
