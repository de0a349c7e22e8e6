// Stand-in for Compose's Modifier.Node: a node of a modifier chain, attached to the TreeNode it acts on.
package unnamed;

public abstract class ModifierNode {
    public TreeNode layoutNode;
}
