package unnamed;

/** Stand-in for Compose's pointer-change checks: a change that went up and that nobody consumed. */
public final class CancellationChecker {
    private CancellationChecker() {
    }

    public static boolean isChangedToUp(PointerChange change) {
        return !change.consumed && change.previousPressed && !change.pressed;
    }
}
