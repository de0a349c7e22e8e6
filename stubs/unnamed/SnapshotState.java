// Stand-in for a Compose snapshot as ToggleComposable reads it (Snapshot, whose read observer
// Kotlin cannot reach from outside the runtime).
package unnamed;

import androidx.compose.runtime.snapshots.Snapshot;

import kotlin.jvm.functions.Function1;

public final class SnapshotState {
    public final Snapshot snapshot;

    public SnapshotState(Snapshot snapshot) {
        this.snapshot = snapshot;
    }

    public Function1 readObserver() {
        return snapshot.getReadObserver();
    }
}
