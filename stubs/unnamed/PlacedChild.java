// Stand-in: the app's other name of Compose's Placeable.
package unnamed;

public final class PlacedChild extends Placeable {
    public PlacedChild(TreeNode node, int width, int height) {
        super(node, width, height);
    }
}
