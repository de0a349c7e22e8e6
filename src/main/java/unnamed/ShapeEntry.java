package unnamed;

/** One ShapeCache entry: data in an order, stored at a time for a lifetime. */
public final class ShapeEntry {
    public final int[] data;
    public final int[] order;
    public final long timestamp;
    public final long lifetime;
    public final boolean placeholder;

    /**
     * The arrays are kept as given, so later changes to them show through this entry.
     */
    public ShapeEntry(int[] data, int[] order, long timestamp, long lifetime, boolean placeholder) {
        this.data = data;
        this.order = order;
        this.timestamp = timestamp;
        this.lifetime = lifetime;
        this.placeholder = placeholder;
    }
}
