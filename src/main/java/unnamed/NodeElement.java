/*
 * Modifier element holding seven settings for a node. createNode copies them into a new NodeImpl,
 * and updateNode pushes them onto an existing one through NodeImpl.update. equals and hashCode
 * both use all seven fields.
 */
package unnamed;

import java.util.function.Consumer;

final class NodeElement extends ModifierBase {
    public final Layout layout;
    public final Mode mode;
    public final boolean enabled;
    public final Owner owner;
    public final Consumer listener;
    public final boolean visible;
    public final Extra extra;

    public NodeElement(Owner owner, Consumer listener, Mode mode, Extra extra, Layout layout, boolean enabled, boolean visible) {
        this.layout = layout;
        this.mode = mode;
        this.enabled = enabled;
        this.owner = owner;
        this.listener = listener;
        this.visible = visible;
        this.extra = extra;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null) {
                // Requires exactly the same class, not a subclass, before any field is compared.
                Class<?> otherClass = other.getClass();
                Class<?> ownClass = NodeElement.class;
                if (ownClass == otherClass) {
                    NodeElement otherElement = (NodeElement) other;
                    // Object fields are compared through TaskRunner.areEqual, while mode and the
                    // two booleans are compared with !=.
                    if (!TaskRunner.areEqual(this.layout, otherElement.layout) || this.mode != otherElement.mode || this.enabled != otherElement.enabled || !TaskRunner.areEqual(this.owner, otherElement.owner) || !TaskRunner.areEqual(this.listener, otherElement.listener) || this.visible != otherElement.visible || !TaskRunner.areEqual(this.extra, otherElement.extra)) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final NodeBase createNode() {
        NodeImpl nodeImpl = new NodeImpl();
        nodeImpl.layout = this.layout;
        nodeImpl.mode = this.mode;
        nodeImpl.enabled = this.enabled;
        nodeImpl.owner = this.owner;
        nodeImpl.listener = this.listener;
        nodeImpl.visible = this.visible;
        nodeImpl.extra = this.extra;
        return nodeImpl;
    }

    @Override
    public final void updateNode(NodeBase node) {
        NodeImpl nodeImpl = (NodeImpl) node;
        // update takes visible before enabled, the reverse of the constructor's order, so keep the
        // two aligned when changing either side.
        nodeImpl.update(this.owner, this.listener, this.mode, this.extra, this.layout, this.visible, this.enabled);
    }

    @Override
    public final int hashCode() {
        // layout and mode are hashed without null checks, so both must be non-null here; owner,
        // listener and extra add 0 when null.
        int layoutPart = this.layout.hashCode() * 31;
        // The chain folds in a constant false after enabled, and the 961 below is 31 times 31, two
        // chain steps at once.
        int flagsPart = DataClassUtils.hashBoolean(DataClassUtils.hashBoolean((this.mode.hashCode() + layoutPart) * 31, 31, this.enabled), 31, false);
        Owner owner = this.owner;
        int ownerPart = (flagsPart + (owner != null ? owner.hashCode() : 0)) * 31;
        Consumer listener = this.listener;
        int listenerPart = DataClassUtils.hashBoolean((ownerPart + (listener != null ? listener.hashCode() : 0)) * 961, 31, this.visible);
        Extra extra = this.extra;
        return listenerPart + (extra != null ? extra.hashCode() : 0);
    }
}
