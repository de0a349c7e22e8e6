package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * kotlin's SafeContinuation as startCoroutine makes it: the first resume goes straight to the
 * delegate, a second one fails.
 */
public final class SafeResume implements Continuation {
    private final SafeContinuation delegate;

    public SafeResume(Continuation delegate) {
        // Starting at COROUTINE_SUSPENDED passes the first resumeWith to the delegate. A second
        // one throws IllegalStateException.
        this.delegate = new SafeContinuation(delegate, IntrinsicsKt.getCOROUTINE_SUSPENDED());
    }

    @Override
    public CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        this.delegate.resumeWith(result);
    }
}
