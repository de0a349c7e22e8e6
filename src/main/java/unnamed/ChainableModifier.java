package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface ChainableModifier {
    public abstract Object fold(Function2 operation, Object initial);

    public abstract boolean check(Function1 predicate);

    // Chaining the empty element EmptyModifier.INSTANCE leaves this modifier unchanged
    default public ChainableModifier then(ChainableModifier chainable) {
        // The identity test uses ==, so only the EmptyModifier.INSTANCE instance itself is skipped.
        return chainable == EmptyModifier.INSTANCE ? this : new CombinedModifier(this, chainable);
    }
}
