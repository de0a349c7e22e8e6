// Stand-in for Compose's Placeable: a measured child (size including its outer padding) and where it was placed.
package unnamed;

public class Placeable {
    public final TreeNode node;
    public final int width;
    public final int height;

    public Placeable(TreeNode node, int width, int height) {
        this.node = node;
        this.width = width;
        this.height = height;
    }
}
