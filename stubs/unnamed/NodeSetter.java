// Stand-in for Compose's ComposeUiNode constructor and property setters (SetMeasurePolicy, SetModifier, ...):
// kind 0 creates a layout TreeNode (invoke()), the others set a property on one (invoke(node, value)).
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class NodeSetter implements Function2 {
    public static final int CREATE = 0, POLICY = 1, LOCALS = 2, KEY_HASH = 3, MODIFIER = 4, NONE = 5, PROPS = 6;
    public final int kind;

    public NodeSetter(int kind) {
        this.kind = kind;
    }

    public Object invoke() {
        return new TreeNode(null);
    }

    @Override
    public Object invoke(Object node, Object value) {
        TreeNode n = (TreeNode) node;
        switch (kind) {
            case POLICY:
                n.measurePolicy = value;
                n.view.requestLayout();
                break;
            case LOCALS:
                n.locals = value;
                break;
            case KEY_HASH:
                n.compositeKeyHash = value instanceof Integer ? (Integer) value : 0;
                break;
            case MODIFIER:
                n.setModifier(value == null ? EmptyModifier.INSTANCE : (ChainableModifier) value);
                break;
            case PROPS:
                Widgets.setProps(n, (Object[]) value);
                break;
            default:
        }
        return Unit.INSTANCE;
    }
}
