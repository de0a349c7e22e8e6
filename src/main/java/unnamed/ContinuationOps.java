package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * kotlin.coroutines.intrinsics helpers under the names the files use.
 */
public final class ContinuationOps {
    private ContinuationOps() {
    }

    /** Resumes with a result in its stored form (a value, or a failure from ResultUtils.failure). */
    public static void resumeWith(Continuation continuation, Object result) {
        // Anything other than a ResultUtils.failure is taken as a successful value.
        continuation.resumeWith(result);
    }

    /** The continuation wrapped by its context's interceptor (dispatcher), if any. */
    public static Continuation intercept(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    /** A not yet started coroutine running block with receiver, completing into completion. */
    public static Continuation createCoroutine(Object receiver, Continuation completion, Function2 block) {
        // The coroutine does not run until it is resumed, and it is not intercepted. Resume it
        // through intercept to run it on its dispatcher.
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }
}
