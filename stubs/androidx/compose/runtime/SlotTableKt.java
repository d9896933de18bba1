// Stand-in for the Compose runtime's slot table group helpers (only the members this app calls).
package androidx.compose.runtime;

public final class SlotTableKt {
    /** Index of the group's first user slot: after its node, if it has one. */
    public static int slotAnchor(int[] groups, int group) {
        return groups[group * 5 + 4] + groups[group * 5 + 1];
    }
}
