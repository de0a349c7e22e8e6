// Stand-in: the first commit's other name of Compose's Modifier.Node (see ModifierNode).
package unnamed;

public abstract class ElementNode extends ModifierNode {
}
