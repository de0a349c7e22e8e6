// Stand-in: a modifier element that acts on its TreeNode's view (ModifierImpl, PointerElement).
package unnamed;

public interface ViewElement extends Modifier {
    void applyTo(TreeNode node, Object oldPointer);
}
