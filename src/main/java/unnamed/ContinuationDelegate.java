package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Kotlin's ContinuationImpl (a suspend function's state machine) under the name the files use.
 */
public abstract class ContinuationDelegate extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * The context is taken from completion.
     */
    public ContinuationDelegate(Continuation completion) {
        super(completion);
    }

    /**
     * Use this form when the context to run in differs from completion's.
     */
    public ContinuationDelegate(Continuation completion, CoroutineContext context) {
        super(completion, context);
    }

    @Override
    public abstract Object invokeSuspend(Object result);
}
