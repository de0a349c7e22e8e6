// Stand-in for the state behind a Compose BackHandler: kind 0 runs a HostTarget's action, other kinds
// hand the info to a HandlerRegistry.
package unnamed;

public final class BackHandlerInfo {
    public final int kind;
    public final Object target;
    public final boolean enabled;

    public BackHandlerInfo(int kind, Object target, boolean enabled) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }
}
