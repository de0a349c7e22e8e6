package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Key of a ContextElement (kotlin.coroutines.CoroutineContext.Key).
 */
public interface ContextKey extends CoroutineContext.Key {
}
