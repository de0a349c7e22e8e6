/*
 * Continuation that stores the resumed value, sets the sign bit of label while keeping its low
 * bits, and re-enters SuspendOwner.continueSuspend with itself.
 */
package unnamed;

public final class SuspendInvocation extends ContinuationDelegate {
    public Object result;
    public int label;
    public final SuspendOwner this$0;

    public SuspendInvocation(SuspendOwner owner, ContinuationDelegate completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return SuspendOwner.continueSuspend(this.this$0, this);
    }
}
