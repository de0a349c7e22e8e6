/*
 * A single shared context with no elements: every lookup misses, folds return their start value
 * without calling the operation, and adding another context yields that context unchanged, so it
 * is the identity for plus.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

/**
 * The context without elements (kotlin.coroutines.EmptyCoroutineContext).
 */
public final class EmptyContextMap implements ContextMap, Serializable {
    public static final EmptyContextMap INSTANCE = new EmptyContextMap();

    private EmptyContextMap() {
    }

    @Override
    public ContextElement get(ContextKey key) {
        return null;
    }

    @Override
    public Object fold(Function2 operation, Object initial) {
        return initial;
    }

    @Override
    public ContextMap plus(ContextMap context) {
        return context;
    }

    @Override
    public ContextMap minusKey(ContextKey key) {
        // Removing a key from nothing gives back this same instance, which FoldOperation tests by
        // reference to decide whether an element stands alone.
        return this;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
