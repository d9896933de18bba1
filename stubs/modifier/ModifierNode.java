// Stand-in for Compose UI's Modifier.Node (only the members this app calls).
package modifier;

public class ModifierNode {
    public ModifierNode child;
    public ModifierNode parent;
    public boolean isAttached;
    public int kindSet;
    public int resets;
    public int detachRuns;
    public int attachRuns;

    public void reset() {
        resets++;
    }

    public void runDetachLifecycle() {
        detachRuns++;
    }

    public void markAsDetached() {
        isAttached = false;
    }

    public void markAsAttached() {
        isAttached = true;
    }
}
