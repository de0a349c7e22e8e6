// Stand-in for Compose's UI composition locals (real static locals, through LocalKey).
package unnamed;

public final class Locals {
    /** The density of the window's context where no provider sets one. */
    public static final LocalKey density = new LocalKey(() -> Density.of(TreeNode.context));
    /** The window's focus state, provided by ContentHost. */
    public static final LocalKey windowInfo = new LocalKey(WindowInfoImpl::new);

    private Locals() {
    }
}
