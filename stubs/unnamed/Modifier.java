// Stand-in for Compose's Modifier (the app's code also says UiModifier and ChainableModifier): a chain
// of elements that a TreeNode applies to its Android View (ModifierImpl holds the view-facing kinds).
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface Modifier extends UiModifier {
    @Override
    default Object fold(Function2 operation, Object initial) {
        return operation.invoke(initial, this);
    }

    @Override
    default boolean check(Function1 predicate) {
        return (Boolean) predicate.invoke(this);
    }

    @Override
    default Modifier then(ChainableModifier other) {
        return (Modifier) UiModifier.super.then(other);
    }

    static Modifier wrapContentSize(Modifier modifier) {
        // Unchanged here; Compose lets content take its own size.
        return modifier;
    }
}
