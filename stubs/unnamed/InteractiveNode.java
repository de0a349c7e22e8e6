// Stand-in for Compose's ClickableNode: holds what ClickableElement gives it; the
// TreeNode's view runs the click itself (TreeNode.setModifier).
package unnamed;

import kotlin.jvm.functions.Function0;

public final class InteractiveNode extends ElementNode {
    public boolean enabled;
    public Function0 onClick;

    public InteractiveNode(ElementOwner owner, PointerIconResolver indication, boolean useLocalIndication, boolean enabled, String label, BorderSpec role, Function0 onClick) {
        updateNode(owner, indication, useLocalIndication, enabled, label, role, onClick);
    }

    /**
     * Keeps only enabled and onClick; Compose's ClickableNode also keeps the rest.
     */
    public void updateNode(ElementOwner owner, PointerIconResolver indication, boolean useLocalIndication, boolean enabled, String label, BorderSpec role, Function0 onClick) {
        this.enabled = enabled;
        this.onClick = onClick;
    }
}
