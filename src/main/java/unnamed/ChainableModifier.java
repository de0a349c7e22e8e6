package unnamed;

public interface ChainableModifier {
    public abstract Object fold(m10 operation, Object initial);

    public abstract boolean check(i10 predicate);

    // Chaining the empty element qk0.a leaves this modifier unchanged
    default public ChainableModifier then(ChainableModifier chainable) {
        // The identity test uses ==, so only the qk0.a instance itself is skipped.
        return chainable == qk0.a ? this : new gi(this, chainable);
    }
}
