/*
 * Gives a single coroutine context element default map behaviour: lookup matches only its own key,
 * folding applies the operation once to itself, and adding or removing goes through the files'
 * ContextMap forms, with the kotlin CoroutineContext overloads forwarding there.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * A context holding one element: itself, under its key (kotlin.coroutines.CoroutineContext.Element).
 */
public interface ContextElement extends ContextMap, CoroutineContext.Element {
    @Override
    ContextKey getKey();

    @Override
    default ContextElement get(ContextKey key) {
        return java.util.Objects.equals(getKey(), key) ? this : null;
    }

    @Override
    default Object fold(Function2 operation, Object initial) {
        return operation.invoke(initial, this);
    }

    @Override
    default ContextMap plus(ContextMap context) {
        // Adding the empty map returns this; otherwise context is folded with FoldOperation kind
        // 10, starting from this as the accumulator.
        return context == EmptyContextMap.INSTANCE ? this : (ContextMap) context.fold(new FoldOperation(10, (byte) 0), this);
    }

    @Override
    default ContextMap minusKey(ContextKey key) {
        // Removing its own key leaves the empty map; any other key leaves this unchanged.
        return get(key) != null ? EmptyContextMap.INSTANCE : this;
    }

    @Override
    default Element get(Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    default Object fold(Object initial, Function2 operation) {
        return fold(operation, initial);
    }

    @Override
    default CoroutineContext plus(CoroutineContext context) {
        return ContextMap.super.plus(context);
    }

    @Override
    default CoroutineContext minusKey(Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key) == this ? this : EmptyContextMap.INSTANCE;
    }
}
