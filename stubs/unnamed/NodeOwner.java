// Stand-in for Compose's Owner: what a layout node is attached to (an OwnerView).
package unnamed;

public interface NodeOwner {
}
