// Stand-in for Compose's MutableState (also MutableState2, StateCell): the real snapshot
// mutable state with structural equality, so reads in composition recompose on writes.
package unnamed;

import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.SnapshotStateKt;

public class MutableValue extends SnapshotMutableStateImpl implements MutableState2 {
    public MutableValue(Object value) {
        super(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    public MutableValue(Object value, androidx.compose.runtime.SnapshotMutationPolicy policy) {
        super(value, policy);
    }
}
