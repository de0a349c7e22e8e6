package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * The folds of ContextChain: kind 0 joins the elements' strings with ", " (toString); kind 10 adds
 * an element to the accumulated context, replacing one under the same key (plus).
 */
public final class FoldOperation implements Function2 {
    public final int kind;

    /**
     * The byte parameter is never read.
     */
    public FoldOperation(int kind, byte unused) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object acc, Object item) {
        if (this.kind == 0) {
            String joined = (String) acc;
            // The first element gets no separator: "" then a gives "a", then a and b give "a, b".
            return joined.isEmpty() ? String.valueOf(item) : joined + ", " + item;
        }
        ContextElement element = (ContextElement) item;
        ContextMap removed = ((ContextMap) acc).minusKey(element.getKey());
        // When removing the key leaves nothing, the element alone is the context, not a one-link
        // chain.
        return removed == EmptyContextMap.INSTANCE ? element : new ContextChain(element, removed);
    }
}
