// Stand-in for Compose's MutableIntState: the real snapshot int state.
package unnamed;

import androidx.compose.runtime.SnapshotMutableIntStateImpl;

public class IntValueState extends SnapshotMutableIntStateImpl {
    public IntValueState(int value) {
        super(value);
    }

    public final int intValue() {
        return getIntValue();
    }
}
