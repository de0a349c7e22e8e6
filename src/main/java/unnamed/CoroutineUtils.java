package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * kotlinx.coroutines builders and helpers under the names the files use.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /**
     * kotlinx's launch. defaults is the Kotlin default-argument mask: bit 0 a missing context, bit 1
     * a missing start. A caller that leaves bit 1 clear passed a start, which its copy dropped; the
     * only such caller (SuspendingPointerInputNode) starts undispatched, as Compose's pointer input
     * does.
     */
    public static LaunchedJob launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        // A null context counts as missing too and gives the empty context.
        CoroutineContext ctx = (defaults & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context;
        // Bit 1 set gives DEFAULT. Bit 1 clear gives UNDISPATCHED, which runs the block on the
        // caller's thread until it first suspends. Defaults of 3 give the empty context and
        // DEFAULT.
        CoroutineStart start = (defaults & 2) != 0 ? CoroutineStart.DEFAULT : CoroutineStart.UNDISPATCHED;
        return new LaunchedJob(BuildersKt.launch(scope, ctx, start, block));
    }

    /** The context of a new coroutine in scope: scope's context plus context (kotlinx's newCoroutineContext). */
    public static CoroutineContext newContext(CoroutineScope scope, CoroutineContext context) {
        return CoroutineContextKt.newCoroutineContext(scope, context);
    }

    /** Adds other as suppressed by target unless they are the same exception. */
    public static void addSuppressedSafe(Throwable target, Throwable other) {
        // addSuppressed throws IllegalArgumentException when an exception suppresses itself, so
        // that case is skipped.
        if (target != other) {
            target.addSuppressed(other);
        }
    }

    /**
     * The undispatched coroutine among the caller frames of delegate, which takes over restoring
     * the thread context (oldValue) of context; null when there is none.
     */
    public static UndispatchedCompletion undispatchedCompletion(Object delegate, CoroutineContext context, Object oldValue) {
        // A delegate that is not a stack frame has no callers to walk, so the result is null.
        CoroutineStackFrame frame = delegate instanceof CoroutineStackFrame ? (CoroutineStackFrame) delegate : null;
        // Walks the caller frames outward and stops at the first UndispatchedCompletion. That
        // frame saves context and oldValue before it is returned.
        for (; frame != null; frame = frame.getCallerFrame()) {
            if (frame instanceof UndispatchedCompletion) {
                ((UndispatchedCompletion) frame).saveThreadContext(context, oldValue);
                return (UndispatchedCompletion) frame;
            }
        }
        return null;
    }
}
