package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * kotlinx's CancellableContinuationImpl, constructed (resumeMode, delegate) as the files do.
 */
public class CancellableWaiter extends CancellableContinuationImpl {
    public CancellableWaiter(int resumeMode, Continuation delegate) {
        // The order is swapped here: the superclass takes the delegate first, then the resume
        // mode.
        super(delegate, resumeMode);
    }

    /** Makes a reusable waiter ready for another suspension; false when it cannot be reused (ComposeUtilsKt). */
    public final boolean resetForReuse() {
        return resetStateReusable();
    }

    /** Runs handler with the cause once this waiter is cancelled. */
    public final void invokeOnCancel(Function1 handler) {
        invokeOnCancellation(handler);
    }
}
