// Stand-in for Compose's ModifierNodeElement: a modifier element that creates and updates a Modifier.Node.
package unnamed;

public abstract class ModifierNodeElement<N> implements ViewElement {
    public abstract N create();

    public abstract void update(N node);

    @Override
    public void applyTo(TreeNode node, Object oldPointer) {
        // Always creates anew, never calling update; Compose reuses and updates nodes.
        N created = create();
        if (created instanceof InteractiveNode) {
            node.clickAction = ((InteractiveNode) created).onClick;
            node.clickEnabled = ((InteractiveNode) created).enabled;
            node.decorated = true;
        }
    }
}
