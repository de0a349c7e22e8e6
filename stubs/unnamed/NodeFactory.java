// Stand-in: the first commit's other name of Compose's node constructor (see NodeSetter).
package unnamed;

public class NodeFactory extends NodeSetter {
    public NodeFactory(int kind) {
        super(kind);
    }
}
