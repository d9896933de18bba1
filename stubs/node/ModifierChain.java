// Stand-in for Compose UI's modifier node chain (only the members this app calls).
package node;

import modifier.ModifierNode;

public class ModifierChain {
    public ModifierNode head;
    public ModifierNode tail;

    /** Links the nodes head to tail. */
    public void set(ModifierNode... chain) {
        head = tail = null;
        for (ModifierNode node : chain) {
            node.parent = tail;
            if (tail == null) {
                head = node;
            } else {
                tail.child = node;
            }
            tail = node;
        }
    }

    /** Whether any node is of a kind in the mask. */
    public boolean has(int mask) {
        for (ModifierNode node = head; node != null; node = node.child) {
            if ((node.kindSet & mask) != 0) {
                return true;
            }
        }
        return false;
    }

    public void runAttachLifecycle() {
        for (ModifierNode node = head; node != null; node = node.child) {
            node.attachRuns++;
        }
    }
}
