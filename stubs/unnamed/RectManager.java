// Stand-in for Compose's RectManager: the nodes whose bounds are tracked.
package unnamed;

import java.util.ArrayList;

public final class RectManager {
    public final ArrayList<TreeNode> nodes = new ArrayList<>();

    public void removeNode(TreeNode node) {
        nodes.remove(node);
    }

    public void addNode(TreeNode node) {
        nodes.add(node);
    }
}
