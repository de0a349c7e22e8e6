/*
 * Holds the seven settings for an interactive node and hands them to InteractiveNode. create
 * builds a new node from the fields, and update writes the same fields into an existing node.
 * equals and hashCode let the element be compared with the one it replaces. Six fields are
 * compared with isEqual or ==, and shadow is compared by reference, so a new Function0 instance
 * counts as a change even if it behaves the same.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

final class ClickableElement extends ModifierNodeElement<ElementNode> {

    public final ElementOwner owner;
    public final PointerIconResolver shape;
    public final boolean clipToBounds;
    public final boolean enabled;
    public final String label;
    public final BorderSpec border;
    public final Function0 shadow;

    public ClickableElement(ElementOwner owner, PointerIconResolver shape, boolean clipToBounds, boolean enabled, String label, BorderSpec border, Function0 shadow) {
        this.owner = owner;
        this.shape = shape;
        this.clipToBounds = clipToBounds;
        this.enabled = enabled;
        this.label = label;
        this.border = border;
        this.shadow = shadow;
    }

    @Override
    public final boolean equals(Object candidate) {
        if (this == candidate) {
            return true;
        }
        if (candidate == null || ClickableElement.class != candidate.getClass()) {
            return false;
        }
        ClickableElement other = (ClickableElement) candidate;
        // clipToBounds and enabled are compared by value, and shadow only by identity.
        return CommonUtils.isEqual(owner, other.owner) && CommonUtils.isEqual(shape, other.shape) && clipToBounds == other.clipToBounds && enabled == other.enabled && CommonUtils.isEqual(label, other.label) && CommonUtils.isEqual(border, other.border) && shadow == other.shadow;
    }

    @Override
    public final ElementNode create() {
        return new InteractiveNode(owner, shape, clipToBounds, enabled, label, border, shadow);
    }

    /**
     * The node passed in must be an InteractiveNode, as create makes, or the cast fails; it is
     * changed in place instead of being rebuilt.
     */
    @Override
    public final void update(ElementNode node) {
        ((InteractiveNode) node).updateNode(owner, shape, clipToBounds, enabled, label, border, shadow);
    }

    @Override
    public final int hashCode() {
        int result = owner != null ? owner.hashCode() : 0;
        result = result * 31 + (shape != null ? shape.hashCode() : 0);
        result = Hashing.mixBoolean(result * 31, 31, clipToBounds);
        result = Hashing.mixBoolean(result, 31, enabled);
        result += (label != null ? label.hashCode() : 0);
        // border adds only Integer.hashCode of its value field, or 0 when border is null.
        result = result * 31 + (border != null ? Integer.hashCode(border.value) : 0);
        // shadow is hashed without a null check, so hashCode throws NullPointerException when
        // shadow is null; the other reference fields hash to 0 when null.
        result = result * 31 + shadow.hashCode();
        return result;
    }
}
