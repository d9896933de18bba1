// Stand-in for Compose UI's layout node (only the members this app calls).
package node;

import layout.SubcompositionState;
import semantics.SemanticsConfig;
import viewinterop.InteropViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    public final List<TreeNode> children = new ArrayList<>();
    public final ModifierChain nodes = new ModifierChain();
    public NodeOwner owner;
    public InteropViewHolder interopHolder;
    public SubcompositionState subcompositionState;
    public SemanticsConfig semantics;
    public boolean calculatingSemantics;
    public boolean deactivated;
    public int semanticsId;
    public int semanticsInvalidations;
    public int layoutRequests;

    public void removeAll() {
        children.clear();
    }

    /**
     * Only adds to the list, unlike Compose, which also sets the parent and attaches the child.
     */
    public void insertAt(int index, TreeNode child) {
        children.add(index, child);
    }

    public void removeAt(int index, int count) {
        children.subList(index, index + count).clear();
    }

    /** {@code to} is counted before the moved children are taken out. */
    public void move(int from, int to, int count) {
        List<TreeNode> moved = new ArrayList<>(children.subList(from, from + count));
        children.subList(from, from + count).clear();
        children.addAll(from < to ? to - count : to, moved);
    }

    public boolean isAttached() {
        return owner != null;
    }

    public void invalidateSemantics() {
        semanticsInvalidations++;
    }

    /**
     * Only counts the call, where Compose schedules a relayout.
     */
    public static void rescheduleLayout(TreeNode node) {
        node.layoutRequests++;
    }

    public SemanticsConfig semanticsConfig() {
        return semantics;
    }
}
