/*
 * Cleanup action that disposes its view target when run. The stored kind picks a branch in run,
 * and both the 0 branch and the default branch call dispose on the target.
 */
package unnamed;

public final class DisposeViewTargetAction implements CleanupAction {
    public final int kind;
    public final ViewTarget target;

    public DisposeViewTargetAction(ViewTarget target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // unnamed.CleanupAction
    public final void run() {
        int kind = this.kind;
        ViewTarget target = this.target;
        switch (kind) {
            case 0:
                target.dispose();
                return;
            default:
                target.dispose();
                return;
        }
    }
}
