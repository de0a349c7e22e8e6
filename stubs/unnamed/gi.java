// Stand-in for Compose's CombinedModifier: outer then inner.
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class gi implements Modifier {
    public final ChainableModifier outer;
    public final ChainableModifier inner;

    public gi(ChainableModifier outer, ChainableModifier inner) {
        this.outer = outer;
        this.inner = inner;
    }

    @Override
    public Object fold(Function2 operation, Object initial) {
        return inner.fold(operation, outer.fold(operation, initial));
    }

    @Override
    public boolean check(Function1 predicate) {
        return outer.check(predicate) && inner.check(predicate);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof gi && outer.equals(((gi) o).outer) && inner.equals(((gi) o).inner);
    }

    @Override
    public int hashCode() {
        return outer.hashCode() + 31 * inner.hashCode();
    }
}
