// Stand-in for Compose's empty Modifier (Modifier.Companion); ModifierFactory.INSTANCE, ModifierDefaults.empty
// and Modifiers.empty are the same instance.
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EmptyModifier implements Modifier {
    public static final EmptyModifier INSTANCE = new EmptyModifier();
    public static final EmptyModifier instance = INSTANCE;

    private EmptyModifier() {
    }

    @Override
    public Object fold(Function2 operation, Object initial) {
        return initial;
    }

    @Override
    public boolean check(Function1 predicate) {
        return true;
    }

    @Override
    public Modifier then(ChainableModifier other) {
        return (Modifier) other;
    }

    @Override
    public String toString() {
        return "Modifier";
    }
}
