package unnamed;

/**
 * TaskList (Compose's MutableVector) under the name ChildContainer uses.
 */
public final class ObjectVector extends TaskList {
    /**
     * Adds nothing to TaskList; initial goes straight to its constructor.
     */
    public ObjectVector(Object[] initial) {
        super(initial);
    }
}
