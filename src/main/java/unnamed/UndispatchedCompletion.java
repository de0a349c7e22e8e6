package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * A coroutine started undispatched that restores the thread context itself when it completes
 * (kotlinx's UndispatchedCoroutine).
 */
public interface UndispatchedCompletion {
    /**
     * Keeps the context and its old value so that completion can restore them later.
     */
    void saveThreadContext(CoroutineContext context, Object oldValue);

    /** Forgets the saved context; true when one was saved, so the caller restores it now. */
    boolean clearThreadContext();
}
