/*
 * Keeps a list of HitNode children, forwards an event to each of them, and drops children left
 * with no pointer ids. dispatchEvent returns true if any child's dispatch returned true.
 */
package unnamed;

public class ChildContainer {

    /**
     * The vector starts with room for 16 HitNode entries.
     */
    public final ObjectVector nodes = new ObjectVector(new HitNode[16]);

    public final PointerTable pending = new PointerTable(10);

    public boolean dispatchEvent(ChangeMap changes, Coordinates coordinates, InternalEvent event, boolean inBounds) {
        ObjectVector vector = this.nodes;

        Object[] contents = vector.items;
        int count = vector.size;

        boolean anyConsumed = false;
        // every child is dispatched to, even after one has consumed the event
        for (int i = 0; i < count; i++) {
            // dispatch is called before anyConsumed is checked, so an earlier consuming child
            // never skips a later one.
            if (!((HitNode) contents[i]).dispatch(changes, coordinates, event, inBounds) && !anyConsumed) {
                anyConsumed = false;
            } else {
                anyConsumed = true;
            }
        }
        return anyConsumed;
    }

    public void pruneEmpty(InternalEvent event) {
        ObjectVector vector = this.nodes;

        // Walks from the end so that removing index i does not shift the entries still to be
        // visited.
        for (int i = vector.size - 1; -1 < i; i--) {
            if (((HitNode) vector.items[i]).pointerIds.count == 0) {
                vector.removeAt(i);
            }
        }
    }
}
