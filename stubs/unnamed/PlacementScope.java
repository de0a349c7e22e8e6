// Stand-in for Compose's Placeable.PlacementScope: placing a child records its position on its TreeNode.
package unnamed;

public final class PlacementScope {
    public static final PlacementScope INSTANCE = new PlacementScope();

    public void place(Placeable placeable, int x, int y) {
        placeable.node.placeAt(x, y);
    }
}
