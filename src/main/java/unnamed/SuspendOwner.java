package unnamed;

/**
 * Owner of a suspend function whose state machine is a SuspendInvocation: continueSuspend re-enters
 * that function with the invocation as its continuation.
 */
public interface SuspendOwner {
    Object resumeSuspend(SuspendInvocation invocation);

    /**
     * This only forwards to resumeSuspend; the owner decides where its state machine picks up.
     */
    static Object continueSuspend(SuspendOwner owner, SuspendInvocation invocation) {
        return owner.resumeSuspend(invocation);
    }
}
