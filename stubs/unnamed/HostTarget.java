// Stand-in for the host side of a Compose BackHandler: the action a finished back gesture runs.
package unnamed;

public final class HostTarget {
    public final Runnable action;

    public HostTarget(Runnable action) {
        this.action = action;
    }
}
