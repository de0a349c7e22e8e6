// Stand-in: the app's other name of Compose's node constructor (see NodeSetter).
package unnamed;

// Function0 only here: Kotlin's function casts take a class's arity from the first FunctionN it implements.
public class NodeFactory extends NodeSetter implements kotlin.jvm.functions.Function0 {
    public NodeFactory(int kind) {
        super(kind);
    }
}
