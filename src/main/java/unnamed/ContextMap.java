package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * A coroutine context over the files' own keys and elements. The kotlin.coroutines.CoroutineContext
 * methods forward to the files' forms, so these maps and elements also work inside a real context.
 */
public interface ContextMap extends CoroutineContext {
    ContextElement get(ContextKey key);

    /** Folds the elements from the innermost outward, starting with initial. */
    Object fold(Function2 operation, Object initial);

    ContextMap plus(ContextMap context);

    ContextMap minusKey(ContextKey key);

    @Override
    default Element get(Key key) {
        // Keys that are not a ContextKey never match, so plain kotlinx elements are never found
        // here.
        return key instanceof ContextKey ? get((ContextKey) key) : null;
    }

    @Override
    default Object fold(Object initial, Function2 operation) {
        return fold(operation, initial);
    }

    @Override
    default CoroutineContext plus(CoroutineContext context) {
        // A foreign context goes through Kotlin's default plus. The result is a standard context,
        // not a ContextMap.
        return context instanceof ContextMap ? plus((ContextMap) context) : CoroutineContext.DefaultImpls.plus(this, context);
    }

    @Override
    default CoroutineContext minusKey(Key key) {
        // A key that is not a ContextKey removes nothing.
        return key instanceof ContextKey ? minusKey((ContextKey) key) : this;
    }
}
