package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * kotlin's EmptyCoroutineContext under the name the files use.
 */
public final class EmptyContext {
    /**
     * The same object as EmptyCoroutineContext.INSTANCE, so identity comparisons with either hold.
     */
    public static final CoroutineContext INSTANCE = EmptyCoroutineContext.INSTANCE;

    private EmptyContext() {
    }
}
