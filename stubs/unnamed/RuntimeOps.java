// Stand-in for the Compose runtime and animation calls ToggleComposable makes: reading without read
// observation (Snapshot's non-observable entry and exit) and updating a transition's animation.
package unnamed;

import androidx.compose.runtime.snapshots.Snapshot;

import kotlin.jvm.functions.Function1;

public final class RuntimeOps {
    private RuntimeOps() {
    }

    public static SnapshotState currentSnapshot() {
        Snapshot s = Snapshot.Companion.getCurrentThreadSnapshot();
        return s == null ? null : new SnapshotState(s);
    }

    public static SnapshotState enterSnapshot(SnapshotState current) {
        return new SnapshotState(Snapshot.Companion.makeCurrentNonObservable(current == null ? null : current.snapshot));
    }

    public static void exitSnapshot(SnapshotState current, SnapshotState entered, Function1 observer) {
        Snapshot.Companion.restoreNonObservable(current == null ? null : current.snapshot, entered.snapshot, observer);
    }

    public static void updateTransition(SegmentTransition transition, TransitionAnimation animation, Object initial, Object target, TransitionSpec spec, Composer composer, int changed) {
        animation.update(initial, target, spec);
    }
}
