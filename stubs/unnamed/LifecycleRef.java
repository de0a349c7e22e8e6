// Stand-in for the lifecycle a back callback is bound to: the activity's (served) lifecycle.
package unnamed;

import androidx.lifecycle.Lifecycle;

public final class LifecycleRef {
    public final Lifecycle lifecycle;

    public LifecycleRef(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
