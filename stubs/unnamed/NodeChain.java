// Stand-in for Compose's NodeChain (a layout node's modifier nodes, head to tail); the view stand-in
// applies modifiers itself, so a chain holds only what NodeApplier's reuse walks.
package unnamed;

public final class NodeChain {
    public ChainNode head;
    public ChainNode tail;
    public int aggregateKinds;

    /**
     * Empty here; Compose's runAttach attaches every node.
     */
    public void runAttach() {
    }

    /** Whether a node of the kind bits is in the chain (8: semantics). */
    public boolean has(int kind) {
        return (aggregateKinds & kind) != 0;
    }
}
