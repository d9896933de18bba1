// Stand-in for Compose UI's rect manager (only the members this app calls).
package spatial;

import node.TreeNode;

import java.util.HashMap;
import java.util.Map;

public class RectRegistry {
    public final Map<Integer, TreeNode> byId = new HashMap<>();

    public void insert(TreeNode node) {
        byId.put(node.semanticsId, node);
    }

    public void remove(TreeNode node) {
        byId.remove(node.semanticsId);
    }
}
