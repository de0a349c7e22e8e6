package unnamed;

public final class ActionRunner2 implements CleanupAction {
    public final int kind;
    public final ViewTarget target;

    public ActionRunner2(ViewTarget target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // unnamed.CleanupAction
    public final void run() {
        // Every kind, known or not, ends in target.dispose().
        int i = this.kind;
        ViewTarget target = this.target;
        switch (i) {
            case 0:
                target.dispose();
                return;
            default:
                target.dispose();
                return;
        }
    }
}
