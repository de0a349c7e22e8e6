// Stand-in: the app's other name of Compose's Modifier.Node (see ModifierNode).
package unnamed;

public abstract class ElementNode extends ModifierNode {
}
