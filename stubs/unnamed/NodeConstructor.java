// Stand-in: the app's other name of Compose's node constructor (see NodeSetter).
package unnamed;

public final class NodeConstructor extends NodeFactory {
    public NodeConstructor() {
        super(NodeSetter.CREATE);
    }
}
