// Stand-in for a node-capturing lambda of Compose's toggleable: kind 21 toggles the ToggleSemantics node.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NodeCaptureLambda implements Function0 {
    public final int kind;
    public final Object node;

    public NodeCaptureLambda(int kind, Object node) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public Object invoke() {
        ToggleSemantics t = (ToggleSemantics) node;
        t.mapping.invoke(!t.checked);
        return Unit.INSTANCE;
    }
}
