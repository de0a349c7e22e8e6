/*
 * Applies tree edits to TreeNode objects by keeping a current node and a stack of its ancestors.
 * push descends into a node, pop returns to the parent, and insertAt, move and moveWithCount
 * insert, remove or reorder children of the current node. reuse prepares the current node to be
 * used again: it resets or detaches its modifier chain, gives it a new semantics id, and updates
 * the owner's id table, rect manager and autofill tracking, then reattaches the chain and requests
 * a remeasure. clear returns to the root and empties it; clearRoot tells the root's owner that
 * changes were applied.
 */
package unnamed;

import java.util.ArrayList;

public final class NodeApplier implements NodeTreeApplier {
    public final Object root;
    public final ArrayList stack = new ArrayList();
    /**
     * The node that child edits apply to; it starts at the root.
     */
    public Object current;

    public NodeApplier(TreeNode rootNode) {
        this.root = rootNode;
        this.current = rootNode;
    }

    @Override
    public final void insertAt(int index, Object node) {
        ((TreeNode) this.current).insertChild(index, (TreeNode) node);
    }

    @Override
    public final void push(Object node) {
        // The previous current node is saved so that pop can return to it.
        this.stack.add(this.current);
        this.current = node;
    }

    @Override
    public final void reuse() {
        TreeNode node = (TreeNode) this.current;
        NodeChain chain = node.nodeChain;
        // An unattached node is reported through Errors.illegalState before any reuse work runs.
        if (!node.isAttached()) {
            Errors.illegalState("onReuse is only expected on attached node");
        }
        InteropHolder holder = node.interopHolder;
        if (holder != null) {
            holder.setActive(false);
        }
        node.markedForReuse = false;
        // A deactivated node only has its flag cleared. Otherwise the attached chain nodes are
        // reset, then detached, then marked detached, in three full passes, so every node finishes
        // one step before any node starts the next.
        if (node.deactivated) {
            node.deactivated = false;
        } else {
            ChainNode head = node.nodeChain.head;
            for (ChainNode chainNode = head; chainNode != null; chainNode = chainNode.next) {
                if (chainNode.attached) {
                    chainNode.reset();
                }
            }
            for (ChainNode chainNode = head; chainNode != null; chainNode = chainNode.next) {
                if (chainNode.attached) {
                    chainNode.runDetach();
                }
            }
            for (; head != null; head = head.next) {
                if (head.attached) {
                    head.markDetached();
                }
            }
        }
        // The old id is kept to remove its entry from the owner's node table and from autofill
        // tracking.
        int oldId = node.semanticsId;
        NodeOwner owner = node.owner;
        if (owner != null) {
            RectManager rectManager = ((OwnerView) owner).getRectManager();
            if (rectManager != null) {
                // The node leaves the rect manager under its old id and is added back at the end,
                // after it has its new id.
                rectManager.removeNode(node);
            }
        }
        // a reused node gets a fresh id
        node.semanticsId = IdCounter.ids.addAndGet(1);
        NodeOwner ownerForIds = node.owner;
        if (ownerForIds != null) {
            OwnerView view = (OwnerView) ownerForIds;
            view.getLayoutNodes_2().remove(oldId);
            view.getLayoutNodes_2().set(node.semanticsId, node);
        }
        // Marks chain nodes attached from tail to head before runAttach runs.
        for (ChainNode chainNode = chain.tail; chainNode != null; chainNode = chainNode.previous) {
            chainNode.markAttached();
        }
        chain.runAttach();
        if (chain.has(8)) {
            node.invalidateSemantics();
        }
        TreeNode.requestRemeasure(node);
        NodeOwner ownerForAutofill = node.owner;
        if (ownerForAutofill != null) {
            AutofillTracker tracker = ((OwnerView) ownerForAutofill).autofillTracker;
            if (tracker != null) {
                OwnerView view = tracker.view;
                PlatformAutofill platform = tracker.platform;
                IdSet ids = tracker.trackedIds;
                // The old id is hidden from autofill and leaves the tracked ids, and the new id is
                // shown only if its semantics carry a contentType.
                if (ids.remove(oldId)) {
                    platform.notifyVisibility(view, oldId, false);
                }
                SemanticsData data = node.semanticsData();
                if (data != null && data.config.contains(SemanticsKeys.contentType)) {
                    ids.add(node.semanticsId);
                    platform.notifyVisibility(view, node.semanticsId, true);
                }
            }
        }
        NodeOwner ownerForRects = node.owner;
        if (ownerForRects != null) {
            RectManager rectManager = ((OwnerView) ownerForRects).getRectManager();
            if (rectManager != null) {
                rectManager.addNode(node);
            }
        }
    }

    @Override
    public final void insertTopDown(int index, Object node) {
    }

    public final void clear() {
        this.stack.clear();
        // Current goes back to the root and the ancestor stack is emptied, so later edits start
        // from the top.
        this.current = this.root;
        ((TreeNode) this.root).removeAllChildren();
    }

    @Override
    public final Object getCurrent() {
        return this.current;
    }

    @Override
    public final void move(int index, int count) {
        ((TreeNode) this.current).removeChildren(index, count);
    }

    @Override
    public final void moveWithCount(int from, int to, int count) {
        ((TreeNode) this.current).moveChildren(from, to, count);
    }

    @Override
    public final void pop() {
        ArrayList stack = this.stack;
        // pop must follow a matching push; on an empty stack, ArrayList.remove(-1) throws.
        this.current = stack.remove(stack.size() - 1);
    }

    @Override
    public final void clearRoot() {
        NodeOwner owner = ((TreeNode) this.root).owner;
        if (owner != null) {
            ((OwnerView) owner).onChangesApplied();
        }
    }
}
