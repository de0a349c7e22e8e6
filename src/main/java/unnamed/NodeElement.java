package unnamed;

import java.util.function.Consumer;

/**
 * Holds the settings for a node. Equal elements are expected to update an existing node rather
 * than create a new one.
 */
final class NodeElement extends ModifierBase {
    public final Layout layout;
    public final Mode mode;
    public final boolean enabled;
    public final Owner owner;
    public final Consumer listener;
    public final boolean visible;
    public final Extra extra;

    public NodeElement(Owner cache, Consumer block, Mode alignment, Extra sizing, Layout constraints, boolean isResponsiveBehavior, boolean applyDefaultBehavior) {
        this.layout = constraints;
        this.mode = alignment;
        this.enabled = isResponsiveBehavior;
        this.owner = cache;
        this.listener = block;
        this.visible = applyDefaultBehavior;
        this.extra = sizing;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                Class<?> cls = obj.getClass();
                Class<?> cls2 = NodeElement.class;
                // Exact class match, so subclasses never compare equal.
                if (cls2 == cls) {
                    NodeElement nodeElement = (NodeElement) obj;
                    if (!TaskRunner.areEqual(this.layout, nodeElement.layout) || this.mode != nodeElement.mode || this.enabled != nodeElement.enabled || !TaskRunner.areEqual(this.owner, nodeElement.owner) || !TaskRunner.areEqual(this.listener, nodeElement.listener) || this.visible != nodeElement.visible || !TaskRunner.areEqual(this.extra, nodeElement.extra)) {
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
        // The update argument order differs from the field order: owner, listener, mode, extra,
        // layout, visible, enabled.
        NodeImpl nodeImpl = (NodeImpl) node;
        nodeImpl.update(this.owner, this.listener, this.mode, this.extra, this.layout, this.visible, this.enabled);
    }

    @Override
    public final int hashCode() {
        // Layout and mode are dereferenced without null checks, so both must be non-null here.
        // Owner, listener and extra may be null and hash as 0.
        int hashCode = this.layout.hashCode() * 31;
        // A constant false is mixed into the hash after enabled. It keeps the hash stable but
        // matches no field.
        int hashCode2 = DataClassUtils.hashBoolean(DataClassUtils.hashBoolean((this.mode.hashCode() + hashCode) * 31, 31, this.enabled), 31, false);
        Owner owner = this.owner;
        int hashCode3 = (hashCode2 + (owner != null ? owner.hashCode() : 0)) * 31;
        Consumer listener = this.listener;
        // Multiplying by 961 (31 squared) folds in one more empty hash slot before visible.
        int hashCode4 = DataClassUtils.hashBoolean((hashCode3 + (listener != null ? listener.hashCode() : 0)) * 961, 31, this.visible);
        Extra extra = this.extra;
        return hashCode4 + (extra != null ? extra.hashCode() : 0);
    }
}
