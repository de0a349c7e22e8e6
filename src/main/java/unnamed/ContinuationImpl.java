package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Kotlin's SuspendLambda under the name the files use: the real coroutine machinery calls
 * create(value, completion) and resumeWith, which reach the subclass's create and invokeSuspend.
 */
public abstract class ContinuationImpl extends SuspendLambda {
    public ContinuationImpl(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public abstract Object invokeSuspend(Object result);

    /** The subclass's copy bound to a new completion, with value as its receiver or argument. */
    public Continuation create(Continuation completion, Object value) {
        // Any subclass started through create must override this, because the default throws.
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The machinery calls create(value, completion), and this flips it onto the files'
        // argument order.
        return create(completion, value);
    }

    @Override
    public final Continuation create(Continuation completion) {
        // A start without an argument passes null as value.
        return create(completion, (Object) null);
    }
}
