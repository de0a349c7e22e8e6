// Stand-in for Compose's LayoutCoordinates (what onGloballyPositioned reports): a TreeNode's placed view.
package unnamed;

public interface LayoutCoordinates {
    boolean isAttached();

    /** Position of other's origin plus offset (packed float x, y) relative to this one, in pixels. */
    long localPositionOf(LayoutCoordinates other, long offset);
}
