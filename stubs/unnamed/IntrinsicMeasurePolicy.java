// Stand-in for Compose's RowColumnMeasurePolicy (the app's name): the main-axis/cross-axis
// pieces that RowColumnMeasureHelper calls.
package unnamed;

public interface IntrinsicMeasurePolicy {
    MeasureResult layoutChildren(Placeable[] placeables, MeasureScope scope, int[] positions, int mainSize, int crossSize);

    void placeChildren(int totalSize, MeasureScope scope, int[] sizes, int[] positions);

    /** Cross-axis size of a placeable. */
    int placeableWidth(Placeable placeable);

    /** Main-axis size of a placeable. */
    int placeableHeight(Placeable placeable);

    long createConstraints(int mainAxisMin, int mainAxisMax, int crossAxisMax, boolean isPrioritizing);
}
