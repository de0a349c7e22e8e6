package unnamed;

/** A row a press may hit: its id, list index, top y and height (x). */
public final class DropTarget {
    public final String key;
    public final int index;
    public final float offset;
    /**
     * x holds the row's height, not a horizontal coordinate.
     */
    public final float x;

    public DropTarget(String key, int index, float offset, float x) {
        this.key = key;
        this.index = index;
        this.offset = offset;
        this.x = x;
    }
}
